/*
 * Changes the PDV emission configuration. It fetches the local configuration for this branch and
 * PDV from the server, sets two properties whose values depend on whether the PDV is NFC-e or
 * MF-e, saves the model back, shows a message and exits the system. A null response ends the
 * action silently with no save or exit.
 */
package Sistema.Control;

import Sistema.RN.BuscaConfiguracaoPdv;
import Sistema.RN.Fechamento.VerificaSuprimentoInicial;
import Sistema.RN.GravaConfiguracaoPdv;
import Sistema.Tef.Destaxa.DestaxaClient;

import evdemex.dto.pdv.BuscaConfiguracaoPdvRequest;
import evdemex.dto.pdv.BuscaConfiguracaoPdvResponse;
import evdemex.dto.pdv.GravaConfiguracaoPdvRequest;
import evdemex.pdvconf.model.PdvConfLocalModel;

public class TrocarEmissaoPDVAcao extends AbstractAcao {

    @Override
    public void executa() {

        getPC().getLog().escreve(DestaxaClient.IIiiIiiIIiIi(""), getClass().getSimpleName());

        BuscaConfiguracaoPdvRequest request = new BuscaConfiguracaoPdvRequest();
        request.setLocal((4 ^ 5) != 0);
        request.setFilial(getPC().getSessao().getCodigoFilial());
        request.setPdv(getPC().getNumeroPdvInt());

        BuscaConfiguracaoPdvResponse response = new BuscaConfiguracaoPdv(getPC().getRemotoClient()).buscar(request);
        if (response == null) {
            return;
        }

        PdvConfLocalModel modelLocal = response.getModelLocal();
        if (getPC().isNfce()) {
            modelLocal.setProp(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
            modelLocal.setProp(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
        } else if (getPC().isMfe()) {
            modelLocal.setProp(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
            modelLocal.setProp(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
        }
        gravar(response);
        getPC().exibeMensagem(VerificaSuprimentoInicial.IIiiIiiIIiIi(""), DestaxaClient.IIiiIiiIIiIi(""));
        LogoutAcao.saidaSistema(4 ^ 5);
    }

    /**
     * Resends the same model object, modified in place by `executa`, and passes along the
     * response's base-PDV flag.
     */
    private void gravar(BuscaConfiguracaoPdvResponse response) {
        GravaConfiguracaoPdvRequest request = new GravaConfiguracaoPdvRequest();
        request.setFilial(getPC().getSessao().getCodigoFilial());
        request.setPdv(getPC().getNumeroPdvInt());
        request.setModelLocal(response.getModelLocal());
        new GravaConfiguracaoPdv(getPC().getRemotoClient()).gravar(request, response.isBasePdv());
    }
}
