/*
 * Links the sales panel to the global model. It loads and saves the item rápido checkbox, and
 * keeps the estoque blocking combo enabled only when the negative-stock combo is past its first
 * entry.
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.pdv.ww.pendencias.PendenciaRpsMultiplosVendedores;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoVendaPanelGlobal;

public class AplicativoVendaControleGlobal extends PanelControle<AplicativoVendaPanelGlobal> {

    private final PdvConfGlobalModel model;

    public AplicativoVendaControleGlobal(PdvConfGlobalModel model, AplicativoVendaPanelGlobal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // Any stored value above zero checks the box.
        panel.getChkUsarItemRapido().setSelected(model.getInt(VendasDAO.IIiiIiiiiIIii("")) > 0);
    }

    @Override
    protected void registrarListeners() {
        panel.getCmbVendaEstoqueEstoqueNegativo().addItemListener(item -> estoqueNegativoListener());
    }

    @Override
    protected void executarListener() {
        // Applies the enable rule to the combo's current selection, not only on later item events.
        estoqueNegativoListener();
    }

    private void estoqueNegativoListener() {
        // Index 0, or -1 when nothing is selected, disables the blocking-mode combo; any later
        // entry enables it.
        panel.getCmbFormaBloqueioEstoque().setEnabled(panel.getCmbVendaEstoqueEstoqueNegativo().getSelectedIndex() > 0);
    }

    @Override
    public void gravarPropriedades() {
        // Saves one of two fixed values, chosen by the checkbox state.
        model.setProp(PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""), panel.getChkUsarItemRapido().isSelected() ? VendasDAO.IIiiIiiiiIIii("") : PendenciaRpsMultiplosVendedores.IIiiIiiiiIIii(""));
    }
}
