/*
 * Multi-select checkbox combo of company ids. It keeps stored ids that are not among the loaded
 * items, so saving an untouched field does not drop them. setValor splits the incoming ids into
 * those listed and checked, and those not listed. getValor returns only the checked ids once the
 * user has changed the selection; otherwise it puts the hidden ids back in front. Example:
 * setValor([1,2,9]) with items 1 and 2 records {1,2} and [9]. getValor then gives [9,1,2] if
 * nothing changed, but [1] if 2 was unchecked.
 */
package br.telnerio.desktop.modulo.cadastros.componentes;

import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.modulo.cadastros.regranegocio.EmpresaRN;
import br.telnerio.desktop.UnicoCheckBoxListComboBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UnicoEmpresaComboBox extends UnicoCheckBoxListComboBox<Long>{

    private static final long serialVersionUID = 7999043113764570048L;
    private final List<Long> idsNaoExibidos = new ArrayList<>();
    private final Set<Long> idsMarcadosNoCarregamento = new HashSet<>();

    public UnicoEmpresaComboBox(String label, Integer ordem) {
        super(label, ordem);
        setCarregarComboboxListener(EmpresaRN.getInstance()::getComboComFilialAtiva);
    }

    @Override
    public void setValor(Object valor) {
        guardarSituacaoInicial(valor);
        super.setValor(valor);
    }

    // When the selection is unchanged, ids that were loaded but not listed are kept
    @Override
    public Object getValor() {
        List<Long> selecaoAtual = getIdsMarcados();
        if(isSelecaoAlterada(selecaoAtual))
            return selecaoAtual;
        List<Long> valoresCBox = new ArrayList<>(idsNaoExibidos);
        selecaoAtual.stream()
                .filter(e -> !valoresCBox.contains(e))
                .forEach(valoresCBox::add);
        return valoresCBox;
    }

    private boolean isSelecaoAlterada(List<Long> selecaoAtual) {
        // Compared as sets, so order and duplicates do not count as a change.
        return !new HashSet<>(selecaoAtual).equals(idsMarcadosNoCarregamento);
    }

    private List<Long> getIdsMarcados() {
        List<Long> selecaoAtual = new ArrayList<>();
        Object valorCBox;
        // A value that is not a List gives an empty list. Non-Long entries are dropped, and a
        // repeated id is kept only once.
        if((valorCBox = super.getValor()) instanceof List)
            ((List<Object>) valorCBox).stream()
                    .filter(Long.class::isInstance)
                    .map(Long.class::cast)
                    .filter(e -> !selecaoAtual.contains(e))
                    .forEach(selecaoAtual::add);
        return selecaoAtual;
    }

    private void guardarSituacaoInicial(Object valor) {
        // Both collections are reset on every call, so a non-List value leaves no hidden ids and
        // an empty initial selection.
        idsNaoExibidos.clear();
        idsMarcadosNoCarregamento.clear();
        if(!(valor instanceof List))
            return;
        List<Long> idsExibidos = getIdsExibidos();
        ((List<Object>) valor).stream()
                .filter(Long.class::isInstance)
                .map(Long.class::cast)
                .forEach(idValor -> {
                    if(idsExibidos.contains(idValor))
                        idsMarcadosNoCarregamento.add(idValor);
                    else
                        idsNaoExibidos.add(idValor);
                });
    }

    private List<Long> getIdsExibidos() {
        List<Long> ids = new ArrayList<>();
        Object item;
        for (int item_n = 0; item_n < getModel().getSize(); item_n++) {
            if ((item = getModel().getElementAt(item_n)) instanceof ItemComboBox)
                ids.add((Long)((ItemComboBox) item).getId());
        }
        return ids;
    }
}
