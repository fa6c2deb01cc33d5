/*
 * Auto-completing combo of companies whose items are loaded through
 * EmpresaRN.getComboComFilialAtiva. Before a value is set, setValor makes sure the stored company
 * id exists among the items, so a company missing from the loaded list can still be shown as
 * selected.
 */
package br.telnerio.desktop.modulo.cadastros.componentes;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.desktop.UnicoAutoCompletionComboBox;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class UnicoEmpresaAutoCompletionComboBox extends UnicoAutoCompletionComboBox {

    public static final long serialVersionUID = -6121319680430425321L;

    public UnicoEmpresaAutoCompletionComboBox(final String label, final Integer ordem) {
        super(label, ordem);
        setCarregarComboboxListener(EmpresaRN.getInstance()::getComboComFilialAtiva);
    }

    @Override
    public void setValor(final Object valor) {
        adicionarEmpresaGravada(valor);
        super.setValor(valor);
    }

    // Adds the stored company to the items when it is not among the listed ones
    private void adicionarEmpresaGravada(final Object valor) {
        // Skips values that are not Long, null or zero ids, and ids already among the items, so
        // the same company is never added twice.
        if (!(valor instanceof Long) || Util.longNullOuZero((Long)valor) || isExibida((Long)valor))
            return;
        // When the lookup finds nothing, no item is added and super.setValor gets an id that has
        // no matching entry.
        final Object valorGravado = EmpresaRN.getInstance().buscarValorPorID((Long)valor, UnicoTratamentoExcecao.IIiiIiiiiIIii(""));
        if (valorGravado != null)
            adicionaItem(valor, valorGravado.toString(), false);
    }

    private boolean isExibida(final Long idValor) {
        Object item;
        // Linear scan over the current items; only ItemComboBox entries are compared by id.
        for (int item_n = 0; item_n < getItemCount(); item_n++) {
            if ((item = getItemAt(item_n)) instanceof ItemComboBox && idValor.equals(((ItemComboBox) item).getId()))
                return true;
        }
        return false;
    }
}
