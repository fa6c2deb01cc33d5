/*
 * Requests a Goomer access token through the ClientSpring base, building the same request object
 * as the REST client and reading the reply with the inherited getString.
 */
package Sistema.Remoto;

import Sistema.RN.ValidaNumeracaoNfce;
import Sistema.EvdeMexSistema;

import evlarix.pojo.dto.goomer.GetAccessTokenGoomerRequest;

public class ClientTokenGoomerSpring extends ClientSpring implements ClientTokenGoomer {

    public ClientTokenGoomerSpring() {
        super(EvdeMexSistema.IIiiIiiIIiIi(""));
    }

    /**
     * This overload also hands a ConfiguracaoServidorPdv to the superclass and takes its first
     * argument from ValidaNumeracaoNfce rather than EvdeMexSistema.
     */
    public ClientTokenGoomerSpring(ConfiguracaoServidorPdv pdvConfiguracao) {
        super(ValidaNumeracaoNfce.IIiiIiiIIiIi(""), pdvConfiguracao);
    }

    @Override
    public String getAccessToken(boolean refresh, String tokenAtual) {
        GetAccessTokenGoomerRequest req = new GetAccessTokenGoomerRequest();
        req.setRefresh(refresh);
        req.setTokenAtual(tokenAtual);
        // The string passed here comes from EvdeMexSistema whichever constructor built the
        // instance.
        return getString(EvdeMexSistema.IIiiIiiIIiIi(""), req);
    }

}
