/*
 * Binds the combo for removing the service charge to editable property 567, loading the stored
 * value as the selected index and saving the selected index back. It also attaches the listener
 * that ties the supervisor checkbox to the sell-on-PDV checkbox.
 */
package evdemex.view.pdvconf.global.controle.gourmet;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.gourmet.GourmetPermissaoPanelGlobal;

public class GourmetPermissaoControleGlobal extends PanelControle<GourmetPermissaoPanelGlobal> {
    private final PdvConfGlobalModel model;

    public GourmetPermissaoControleGlobal(PdvConfGlobalModel model, GourmetPermissaoPanelGlobal panel) {
        super(panel);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        // The stored integer is used directly as the combo index, so it must lie within the
        // combo's item range or Swing rejects it.
        panel.getComboAcaoRemoverTaxaServico().setSelectedIndex(model.getPropEditavelInt(567));
    }

    @Override
    public void gravarPropriedades() {
        model.setPropEditavel(Integer.valueOf(567), panel.getComboAcaoRemoverTaxaServico().getSelectedIndex());
    }

    @Override
    protected void registrarListeners() {
        getPanel().getChkVenderEvlarixNoPdv().addChangeListener(new GourmetPermissaoControleGlobal$1(this));
    }
}
