/*
 * Shows the ECF configuration window for one PDV of a branch. The constructor builds the
 * controller from the local model, sets the title from the PDV number and branch, passes in the
 * finalizers with the enabled list and refreshes the controls once. Closing the window shuts down
 * and clears the printer registered on PdvControl. getRequest sends back only the local model,
 * tagged with the PDV number and branch.
 */
package Sistema.Util.PdvConf;

import Sistema.Control.PdvControl;
import Sistema.ImpressorasFiscais.ImpressoraFiscalInterface;
import Sistema.Model.ControlePdv;
import Sistema.Model.TotalizadorOperacao;
import Sistema.Remoto.ClientPdv;
import Sistema.View.SwingDebugUtil;

import br.telnerio.commons.modulo.pdv.regranegocio.ConfiguracaoPdvRN;
import br.telnerio.desktop.WindowListenerBuilder;

import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.pdvconf.model.PdvConfGlobalModel;

public class PdvConfECFView extends AbstractPdvConfView<PdvConfECFControle> {

    private BuscaConfiguracaoPdvResponse response;

    private ControlePdv controlePdv;

    public PdvConfECFView(BuscaConfiguracaoPdvResponse response, ClientPdv clientPdv) {
        super(new PdvConfECFControle(response.getModelLocal()), clientPdv);
        this.response = response;
        controlePdv = getPC().getConfiguracao().getControlePdv();
        setTitle(new StringBuilder(TotalizadorOperacao.decodificar("")).append(controlePdv.getNumero()).append(SwingDebugUtil.decodificar("")).append(controlePdv.getFilial()).toString());
        getControle().setFinalizadores(response.getFinalizadores(), getFinalizadoresHabilitados(response.getModelGlobal()));
        getControle().atualizar();
        this.addWindowListener(new WindowListenerBuilder().closed(e -> desconectarEcf()).getListener());
    }

    private void desconectarEcf() {
        PdvControl pdv = PdvControl.getPdvControl();
        ImpressoraFiscalInterface fit;
        // Clearing the reference after finaliza lets PdvConfConectaECF.conectar, which returns
        // early while a device is registered, connect again next time.
        if ((fit = pdv.getImpressoraFiscal()) != null) {
            fit.finaliza();
            pdv.setImpressoraFiscal(null);
        }
    }

    @Override
    public GravaConfiguracaoPdvRequest getRequest() {
        GravaConfiguracaoPdvRequest request = new GravaConfiguracaoPdvRequest();
        request.setModelLocal(response.getModelLocal());
        request.setPdv(controlePdv.getNumero());
        request.setFilial(controlePdv.getFilial());
        return request;
    }

    @Override
    public boolean isBasePdv() {
        return response.isBasePdv();
    }

    private String getFinalizadoresHabilitados(PdvConfGlobalModel model) {
        // A default global model takes the enabled finalizers from the PDV configuration rules;
        // otherwise they come from the global model itself.
        if (model.isPadrao()) {
            return ConfiguracaoPdvRN.getInstance().buscarValorPorChave(TotalizadorOperacao.decodificar(""));
        } else {
            return model.getString(SwingDebugUtil.decodificar(""));
        }
    }
}
