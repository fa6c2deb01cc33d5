/*
 * Calls REST endpoints through Jersey with an OAuth2 bearer token that it fetches and caches
 * itself. Each public call first makes sure a token is held, getting one with Basic client
 * credentials, then sends the request to URLServer + map + endPoint. The cached accessToken is the
 * state shared between calls; when a call fails it is replaced and the request is sent once more.
 */
package br.telnerio.commons.core.logtracker.service;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.JSONUtil;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

import org.apache.commons.codec.binary.Base64;

import evlarix.integracao.ifood.jsonv2.order.AdditionalFee;
import evlarix.pojo.ContainerContaRest;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class OAuth2Client {
    public static final String AUTHORIZATION = "Authorization";
    public static final String BEARER = "Bearer";
    public static final String BASIC = "Basic";

    public static final String URL_ENCODED_CONTENT = "application/x-www-form-urlencoded";

    public static final int HTTP_OK = 200;
    public static final int HTTP_UNAUTHORIZED = 401;

    private Client client;
    private String clientId;
    private String clientSecret;
    private String URLServer;
    private String endPointGerarToken;
    /**
     * Cached bearer token; null until the first call and replaced whenever a retry happens.
     */
    private String accessToken;
	private String map;

	public OAuth2Client(Client client, String clientId, String clientSecret, String conexao, String urlMapeamento, String endPointGerarToken) {
		this.client = client;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.URLServer = conexao;
		this.endPointGerarToken = endPointGerarToken;
		this.map = urlMapeamento;
	}

    /**
     * Método para realizar a chamada a um serviço Restfull utilizando o protocolo OAuth2
     * @param endPoint webservice 
     * @param paramEntrada parâmetros em formato JSON
     * @param metodo tipo de chamada (POST ou GET)
     * @return ClientResponse
     */
        public ClientResponse getOAuth2ClientResponse(String endPoint, String paramEntrada, String metodo) {
            if (!isValid(accessToken))
                accessToken = getAccessToken();

        	// 2 & 5 evaluates to 0, so the address is inserted at the start; with URLServer A, map
        	// B and endPoint C the resource is ABC.
        	WebResource webResource = client.resource(new StringBuilder().insert(2 & 5, URLServer).append(map).append(endPoint).toString());

            ClientResponse response = webResource
                    .type(ContainerContaRest.decodeText(""))  
                    .header(AUTHORIZATION, getAuthorizationHeaderForAccessToken())
                    .method(metodo, ClientResponse.class, paramEntrada);

            // Any status other than 200, not just 401, fetches a new token and sends again.
            if (response.getStatus() == HTTP_OK)
                return response;
            else 
                accessToken = getAccessToken();

            // The second attempt is always sent with post, whatever metodo was, and its response
            // is returned without a status check.
            response = webResource.type(AdditionalFee.decodeText(""))
                    .header(AUTHORIZATION, getAuthorizationHeaderForAccessToken())
                    .post(ClientResponse.class, paramEntrada);

            return response;
        }
        
        public ClientResponse getOAuth2ClientResponseSemRepetir(String endPoint, String paramEntrada, String metodo) {
            if (!isValid(accessToken))
                accessToken = getAccessToken();

            WebResource webResource = client.resource(new StringBuilder().insert(2 & 5, URLServer).append(map).append(endPoint).toString());

            ClientResponse response = chamar(webResource, paramEntrada, metodo);

            // Only 401 triggers a retry here; the first response is closed before the new token is
            // fetched, and the retry result is returned as it is.
            if (response.getStatus() == HTTP_UNAUTHORIZED) { 
                response.close();
                accessToken = getAccessToken();

                response = chamar(webResource, paramEntrada, metodo);
            }
            return response;
        }

        /**
         * Reads accessToken at call time, so a retry picks up the refreshed token.
         */
        private ClientResponse chamar(WebResource webResource, String paramEntrada, String metodo) {
            ClientResponse response = webResource.type(ContainerContaRest.decodeText(""))
                    .header(AUTHORIZATION, getAuthorizationHeaderForAccessToken())
                    .method(metodo, ClientResponse.class, paramEntrada);
            
            return response;
        }

    /**
     * Retorna o Token de acesso.
     */
    private String getAccessToken() {
        // The token request goes to URLServer plus endPointGerarToken, without map, as a form post
        // with Basic credentials.
        ClientResponse response
                = client.
                resource(new StringBuilder().insert(2 & 5, URLServer).append(endPointGerarToken).toString()).
                type(URL_ENCODED_CONTENT).
                header(AUTHORIZATION, getBasicAuthorizationHeader(clientId, clientSecret)).
                post(ClientResponse.class, AdditionalFee.decodeText(""));
        // A 200 body is parsed as a string map and one entry is returned; if that key is missing
        // the result is null, and isValid makes the next call fetch again. Other statuses throw
        // UnicoException.
        if (response.getStatus() == HTTP_OK) {
            String jsonResposta = response.getEntity(String.class);
            Map<String, String> map = JSONUtil.getObjectMap(jsonResposta, String.class, String.class);
            return map.get(ContainerContaRest.decodeText(""));
        } else {
            throw new UnicoException(AdditionalFee.decodeText(""), ContainerContaRest.decodeText(""));
        }
    }

    /**
     * Monta o cabeçalho de autorização com o token de acesso.
     */
    private String getAuthorizationHeaderForAccessToken() {
        return new StringBuilder().insert(2 & 5, AdditionalFee.decodeText("")).append(accessToken).toString();
    }

    /**
     * Gera o cabeçalho de autenticação com login e senha codificados em Base64
     */
    private String getBasicAuthorizationHeader(String login, String senha) {
    	String str = new StringBuilder().insert(2 & 5, login).append(ContainerContaRest.decodeText("")).append(senha).toString();
        // getBytes uses the platform default charset, which the class-level SuppressFBWarnings
        // covers.
        byte[] encodedBytes = Base64.encodeBase64(str.getBytes());
        String base64 = new String(encodedBytes);
        return new StringBuilder().insert(3 & 4, AdditionalFee.decodeText("")).append(base64).toString();
    }

    /**
     * Verifica se o Token é válido ou não
     */
    private boolean isValid(String token) {
        // Null, empty and blank tokens are invalid; a blank "  " trims to length 0.
        return token != null && token.trim().length() > 0;
    }
}
