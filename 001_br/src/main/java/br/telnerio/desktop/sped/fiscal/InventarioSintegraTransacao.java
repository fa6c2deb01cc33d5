/*
 * Provides the edit window for a Sintegra inventory, tying InventarioSintegraView to
 * InventarioSintegraRN. It keeps the items grid in step with the record: binding an id loads or
 * clears the rows, and building the object copies the grid's rows back into it.
 */
package br.telnerio.desktop.sped.fiscal;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.fiscal.InventarioSintegra;
import br.telnerio.commons.sped.regranegocio.InventarioSintegraItemRN;
import br.telnerio.commons.sped.regranegocio.InventarioSintegraRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

public class InventarioSintegraTransacao extends JanelaTransacao<InventarioSintegraView> {

    public InventarioSintegraTransacao(String id, String label) {
        super(id, label);

        setFormPanel(new InventarioSintegraView());
        setRegraNegocio(InventarioSintegraRN.getInstance());
    }

    @Override
    protected InventarioSintegra getObjeto() throws UnicoMensagemUsuarioException {
        // The superclass builds the header from the form, then the grid's data source becomes the
        // item list, so whatever rows are in the grid are what get saved.
        InventarioSintegra inventario = (InventarioSintegra) super.getObjeto();
        inventario.setItens(getFormPanel().getTableItens().getFonteDados());
        return inventario;
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {

        super.setIdBinding(id);

        // Items load only for a non-null id outside mode 0; the id must be a Long, or the cast
        // fails. In every other case the grid is emptied, so no rows from an earlier record
        // remain.
        if (id != null && getModo() != 0) {
            getFormPanel().getTableItens().setFonteDados(InventarioSintegraItemRN.getInstance().buscaLista((Long) id));
        } else {
            getFormPanel().getTableItens().getModelo().clear();
        }
        // Fired after either branch so the grid redraws both the loaded rows and the cleared
        // state.
        getFormPanel().getTableItens().fireTableDataChanged();
    }

}
