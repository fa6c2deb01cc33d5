/*
 * Base for AnotaAI HTTP clients. It decrypts the stored token once and wraps the parent's
 * authorized request call with the JSON media type for GET, POST and PUT. Subclasses supply only
 * the path and body.
 */
package evlarix.integracao.anotaai.client;

import br.telnerio.commons.core.util.Util;

import com.sun.jersey.api.client.ClientResponse;

import javax.ws.rs.core.MediaType;

import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;

import evdemex.Genexus.Encryption;
import evdemex.servidor.PdvLog;

public abstract class AbstractAnotaAIClient extends EvlarixIntegracaoHttpsClient {

    private String token;

    public AbstractAnotaAIClient(String url, String token, PdvLog log) {
        super(url, log);
        // A null or empty token is not decrypted and the field stays null, and that null is passed
        // as the authorization value on every request.
        if (!Util.stringNullOrEmpty(token)) {
            this.token = Encryption.decrypt64(token);
        }
    }

    protected ClientResponse getJSON(String pathURL) {
        // GET sends no body, hence the null payload.
        return this.requisicaoAuthorization(pathURL, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE, this.token, null);
    }

    protected ClientResponse postJSON(String pathURL, Object json) {
        return this.requisicaoAuthorization(pathURL, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, this.token, json);
    }

    protected ClientResponse putJSON(String pathURL, Object json) {
        return this.requisicaoAuthorization(pathURL, MetodoRequisicao.PUT, MediaType.APPLICATION_JSON_TYPE, this.token, json);
    }
}
