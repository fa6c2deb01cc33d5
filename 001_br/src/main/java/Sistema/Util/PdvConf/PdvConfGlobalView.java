/*
 * Shows the branch-wide PDV configuration window, titled by branch only. The save request carries
 * the global model and the branch, with no PDV number, and the controller adds its narration data
 * to it.
 */
package Sistema.Util.PdvConf;

import Sistema.Model.ControlePdv;
import Sistema.RN.Operacao.ProximaSequencia;
import Sistema.Remoto.ClientPdv;

import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.view.pdvconf.PdvConfControleGlobal;

public class PdvConfGlobalView extends AbstractPdvConfView<PdvConfControleGlobal> {

    private final BuscaConfiguracaoPdvResponse response;

    private ControlePdv controlePdv;

    public PdvConfGlobalView(BuscaConfiguracaoPdvResponse response, ClientPdv clientPdv) {
        super(new PdvConfControleGlobal(response.getModelGlobal(), getIdFilial(response), response.getFiliais(), response.getNarracoes()), clientPdv);
        this.response = response;
        // controlePdv is read through the inherited getPC only after super has returned.
        controlePdv = getPC().getConfiguracao().getControlePdv();
        setTitle(new StringBuilder(ProximaSequencia.decodificar("")).append(controlePdv.getFilial()).toString());
    }

    @Override
    public GravaConfiguracaoPdvRequest getRequest() {
        GravaConfiguracaoPdvRequest request = new GravaConfiguracaoPdvRequest();
        request.setModelGlobal(response.getModelGlobal());
        request.setFilial(controlePdv.getFilial());
        getControle().preencherNarracao(request);
        return request;
    }

    @Override
    public boolean isBasePdv() {
        return response.isBasePdv();
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists; a
     * response with no branch yields a null id instead of throwing.
     */
    private static Long getIdFilial(BuscaConfiguracaoPdvResponse response) {
        return response.getFilial() == null ? null : response.getFilial().getId();
    }
}
