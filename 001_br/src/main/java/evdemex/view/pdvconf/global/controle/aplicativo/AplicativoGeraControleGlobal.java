/*
 * Binds one checkbox to the configuration model. On load, the box is ticked when the stored value
 * is present. On save, a ticked box stores the PRE_PAGO operation id as text and an unticked box
 * stores "".
 */
package evdemex.view.pdvconf.global.controle.aplicativo;

import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.desktop.logcampos.LogCampoItem;
import br.telnerio.desktop.modulo.uniplusgo.ww.configuracao.GoConfigCampo;

import evdemex.pdvconf.model.PdvConfGlobalModel;
import evdemex.view.pdvconf.PanelControle;
import evdemex.view.pdvconf.global.aplicativo.AplicativoGeralPanelGlobal;

public class AplicativoGeraControleGlobal extends PanelControle<AplicativoGeralPanelGlobal> {
    
    private PdvConfGlobalModel model;

    public AplicativoGeraControleGlobal(PdvConfGlobalModel model, AplicativoGeralPanelGlobal aba) {
        super(aba);
        this.model = model;
    }

    @Override
    protected void inicializarPropriedades() {
        String copiaPrepago = model.getString(LogCampoItem.IIiiIiiiiIIii(""));
        // Any non-null, non-empty stored value ticks the box, not only the PRE_PAGO id.
        panel.getChkCopiaPrepago().setSelected(copiaPrepago == null || copiaPrepago.isEmpty() ? false : true);
    }

    @Override
    public void gravarPropriedades() {
        model.setProp(GoConfigCampo.IIiiIiiiiIIii(""), panel.getChkCopiaPrepago().isSelected() ? TipoOperacao.PRE_PAGO.getId().toString() : "");
    }
    
}
