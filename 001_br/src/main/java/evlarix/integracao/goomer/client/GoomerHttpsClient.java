/*
 * Configures the base HTTPS client with a fixed API URL and adds two token endpoints: authorize
 * trades a code, secret and user, plus a fixed integration token, for a Token, and refresh trades
 * a refresh token for a new one. Both post JSON through plain requisicao and parse the reply into
 * Token. GoomerClient relies on the inherited requisicaoXApiKey and logDebug of this class.
 */
package evlarix.integracao.goomer.client;

import br.telnerio.commons.core.util.JSONUtil;

import com.sun.jersey.api.client.ClientResponse;

import javax.ws.rs.core.MediaType;

import org.json.JSONObject;

import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;
import evlarix.integracao.goomer.json.Token;

import evdemex.servidor.PdvLog;

public class GoomerHttpsClient extends EvlarixIntegracaoHttpsClient {

    private static final String INTEGRATION_TOKEN = "";
    private static final String API_URL = "";

    public GoomerHttpsClient(PdvLog log) {
        super(API_URL, log);
    }

    /**
     * Builds a four-field body with INTEGRATION_TOKEN first and posts it without an access token,
     * unlike the calls GoomerClient makes.
     */
    public Token authorize(String codigo, String segredo, String usuario) {
        JSONObject object = new JSONObject();
        JSONUtil.put(object, "", INTEGRATION_TOKEN);
        JSONUtil.put(object, "", codigo);
        JSONUtil.put(object, "", segredo);
        JSONUtil.put(object, "", usuario);
        ClientResponse response = requisicao("", MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, object.toString());
        return getResponseObject(response, Token.class);
    }

    /**
     * Posts only the refresh token and parses the reply the same way authorize does.
     */
    public Token refresh(String refreshToken) {
        JSONObject object = new JSONObject();
        JSONUtil.put(object, "", refreshToken);
        ClientResponse response = requisicao("", MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, object.toString());
        return getResponseObject(response, Token.class);
    }

}
