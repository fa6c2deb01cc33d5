/*
 * Requests a Goomer access token over REST by wrapping the refresh flag and current token in a
 * GetAccessTokenGoomerRequest, handing it to the inherited consumir and returning its String
 * result.
 */
package Sistema.Remoto;

import Sistema.RN.Mercafacil.ConsultaClubeMercafacil;
import Sistema.View.TentarNovamente;

import evlarix.pojo.dto.goomer.GetAccessTokenGoomerRequest;

public class ClientTokenGoomerRest extends ClientRest implements ClientTokenGoomer, IRest {

    public ClientTokenGoomerRest() {
        // The superclass receives the string returned by TentarNovamente.IIiiIiiIIiIi.
        super(TentarNovamente.IIiiIiiIIiIi(""));
    }

    @Override
    public String getAccessToken(boolean refresh, String tokenAtual) {
        GetAccessTokenGoomerRequest req = new GetAccessTokenGoomerRequest();
        req.setRefresh(refresh);
        req.setTokenAtual(tokenAtual);
        return consumir(ConsultaClubeMercafacil.IIiiIiiIIiIi(""), req);
    }

}
