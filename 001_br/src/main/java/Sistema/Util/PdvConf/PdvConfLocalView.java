/*
 * Shows the local configuration window for one PDV. It is built from both the local and the global
 * model but saves only the local one, tagged with the PDV number and branch; the title shows the
 * same two values.
 */
package Sistema.Util.PdvConf;

import Sistema.Licenca.LicencaDispositivoApp;
import Sistema.Model.ControlePdv;
import Sistema.RN.Operacao.ProcessaCfe;
import Sistema.RN.Operacao.ProcessamentoOperacao;
import Sistema.Remoto.ClientPdv;

import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.view.pdvconf.PdvConfControleLocal;
import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

public class PdvConfLocalView extends AbstractPdvConfView<PdvConfControleLocal> {

    private final BuscaConfiguracaoPdvResponse response;

    private final ControlePdv controlePdv;

    static {
        // Runs once when the class is loaded, before any instance exists, so the two license
        // checks from LicencaDispositivoApp are registered before the controller is built.
        LicencaDispositivoPdvConf.registrar(LicencaDispositivoApp::consultarPdvSelfCheckout, LicencaDispositivoApp::consultarGourmetSelfService);
    }

    public PdvConfLocalView(BuscaConfiguracaoPdvResponse response, ClientPdv clientPdv) {
        super(new PdvConfControleLocal(response.getModelLocal(), response.getModelGlobal()), clientPdv);
        // Fields are assigned after super returns, so the base constructor cannot see response or
        // controlePdv.
        this.response = response;
        controlePdv = getPC().getConfiguracao().getControlePdv();
        setTitle(new StringBuilder(ProcessamentoOperacao.decodificar("")).append(controlePdv.getNumero()).append(ProcessaCfe.decodificar("")).append(controlePdv.getFilial()).toString());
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
}
