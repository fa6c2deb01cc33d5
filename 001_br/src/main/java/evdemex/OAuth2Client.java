/*
 * Sends GET, POST and multipart POST requests through a shared Jersey Client, each carrying an
 * Authorization header built from an OAuth2 access token. The token is kept in the mutable field
 * accessToken, which every request method reads and may overwrite. It is fetched lazily when
 * missing or blank, and fetched again once when a request gets a 401, after which the request is
 * sent one more time. The shorter overloads all end in the five-argument getOAuth2ClientResponse,
 * which builds the URL as URLServer followed directly by a prefix and a path. getAccessToken posts
 * a form-encoded body to URLServer + endPointGerarToken and reads one field of the JSON reply.
 */
package evdemex;

import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.DescricaoMercadoLivre;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.multipart.MultiPart;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Map;

import javax.ws.rs.core.MediaType;

import org.apache.commons.codec.binary.Base64;

import evlarix.integracao.ifood.jsonv2.Status;

/**
 * The suppressed warning is about the platform default charset, which getBytes() and new
 * String(byte[]) use in getBasicAuthorizationHeader.
 */
@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class OAuth2Client {

    public static final String AUTHORIZATION = "Authorization";
    public static final String BEARER = "Bearer";
    public static final String BASIC = "Basic";
    public static final String URL_ENCODED_CONTENT = "application/x-www-form-urlencoded";
    public static final int HTTP_OK = 200;
    /**
     * A response with this status makes the request methods refresh the token and resend the
     * request once.
     */
    public static final int HTTP_NAO_AUTORIZADO = 401;

    private final Client client;
    private final String clientId;
    private final String clientSecret;
    /**
     * Parts are joined with no separator, so any slashes must come from URLServer, the prefix or
     * the path themselves.
     */
    private final String URLServer;
    private final String endPointGerarToken;

    /**
     * Null until the first request or token fetch, and replaced on every refresh; getToken returns
     * it as is.
     */
    private String accessToken;

    /**
     * Prefix placed between URLServer and the path by the one- and two-argument overloads and by
     * postMultiPartFile.
     */
    private final String map;

    /**
     * When non-null, getAccessToken appends it to the token request body and builds the
     * Authorization header from clientSecret alone instead of Basic credentials.
     */
    private final String scope;

    /**
     * Leaves scope null, so token requests use Basic authentication from clientId and
     * clientSecret.
     */
    public OAuth2Client(Client client, String clientId, String clientSecret, String urlServer, String map, String endPointGerarToken) {
        this(client, clientId, clientSecret, urlServer, map, endPointGerarToken, null);
    }

    public OAuth2Client(Client client, String clientId, String clientSecret, String urlServer, String map, String endPointGerarToken, String scope) {
        this.client = client;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.URLServer = urlServer;
        this.endPointGerarToken = endPointGerarToken;
        this.map = map;
        this.scope = scope;
    }

    /**
     *
     * Fará uma requisição GET para uma url no servidor.
     */
    public ClientResponse getOAuth2ClientResponse(String path) {
        return getOAuth2ClientResponse(this.map, path, null, false);
    }

    /**
     *
     * Fará uma requisição POST para uma url no servidor.
     */
    public ClientResponse getOAuth2ClientResponse(String path, String data) {
        return getOAuth2ClientResponse(this.map, path, data, true);
    }

    /**
     * The first argument replaces map as the URL prefix, and no request properties are set.
     */
    public ClientResponse getOAuth2ClientResponse(String urlRequisicao, String path, String data, boolean post) {
        return getOAuth2ClientResponse(urlRequisicao, path, data, post, null);
    }

    /**
     *
     * Fará uma requisição GET/POST para uma url no servidor.
     */
    public ClientResponse getOAuth2ClientResponse(String initHeader, String path, String data, boolean post, Map<String, Object> properties) {

        // Only a null or blank token is refetched here; a token that is set but expired shows up
        // only as the 401 handled below.
        if (this.isInvalid(this.accessToken)) {
            this.accessToken = this.getAccessToken();
        }

        // For example, URLServer ending in "/", initHeader "v1/" and path "items" give a URL
        // ending in "/v1/items".
        WebResource respostaRestRequest = this.client.resource(this.URLServer + initHeader + path);

        // properties may be null, in which case nothing is set. The same WebResource is used for
        // the retry, so these properties apply to both attempts.
        if (properties != null) {
            for (Map.Entry<String, Object> e : properties.entrySet()) {
                respostaRestRequest.setProperty(e.getKey(), e.getValue());
            }
        }

        ClientResponse resposta;
        // data is the request body on POST and is ignored on GET. The header is read again from
        // accessToken on every call.
        if (post) {
            resposta = respostaRestRequest.type(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).header(AUTHORIZATION, this.getAuthorizationHeaderForAccessToken()).post(ClientResponse.class, data);
        } else {
            resposta = respostaRestRequest.type(Status.IiIIiiiiiiIiiI("")).header(AUTHORIZATION, this.getAuthorizationHeaderForAccessToken()).get(ClientResponse.class);
        }

        // There is only one retry. If the token endpoint does not return 200, getAccessToken
        // throws ClientHandlerException, which propagates. Otherwise the second response is
        // returned whatever its status, even another 401.
        if (resposta.getStatus() == HTTP_NAO_AUTORIZADO) {
            this.accessToken = this.getAccessToken();
            if (post) {
                resposta = respostaRestRequest.type(DescricaoMercadoLivre.IiIIiiiiiiIiiI("")).header(AUTHORIZATION, this.getAuthorizationHeaderForAccessToken()).post(ClientResponse.class, data);
            } else {
                resposta = respostaRestRequest.type(Status.IiIIiiiiiiIiiI("")).header(AUTHORIZATION, this.getAuthorizationHeaderForAccessToken()).get(ClientResponse.class);
            }
        }

        return resposta;

    }

    /**
     * Token handling matches getOAuth2ClientResponse, but this method always POSTs multipart form
     * data to URLServer + map + path.
     */
    public ClientResponse postMultiPartFile(String path, MultiPart obj) {
        if (this.isInvalid(this.accessToken)) {
            this.accessToken = this.getAccessToken();
        }

        WebResource respostaRestRequest = this.client.resource(this.URLServer + this.map + path);
        ClientResponse resposta = respostaRestRequest
                .type(MediaType.MULTIPART_FORM_DATA_TYPE)
                .header(AUTHORIZATION, this.getAuthorizationHeaderForAccessToken())
                .post(ClientResponse.class, obj);

        if (resposta.getStatus() == 401) {
            // accessToken expirou
            this.accessToken = this.getAccessToken();
            resposta = respostaRestRequest
                    .type(MediaType.MULTIPART_FORM_DATA_TYPE)
                    .header(AUTHORIZATION, this.getAuthorizationHeaderForAccessToken())
                    .post(ClientResponse.class, obj);
        }

        return resposta;

    }

    /**
     * Returns the cached token without fetching one, so it is null before the first request.
     */
    public String getToken() {
        return this.accessToken;
    }

    /**
     * The form body is a value from an external helper, with scope appended after a separator when
     * scope is set. The request is sent to URLServer + endPointGerarToken.
     */
    private String getAccessToken() {
        String requestBody = DescricaoMercadoLivre.IiIIiiiiiiIiiI("");
        if (this.scope != null) {
            requestBody += Status.IiIIiiiiiiIiiI("") + this.scope;
        }

        String authorization = this.scope == null ? getBasicAuthorizationHeader(clientId, clientSecret) : DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + this.clientSecret;
        WebResource tokenResource = this.client.resource(this.URLServer + this.endPointGerarToken);
        ClientResponse r = tokenResource.type(URL_ENCODED_CONTENT).header(AUTHORIZATION, authorization).post(ClientResponse.class, requestBody);

        // Only status 200 is accepted. The JSON body is read as a string map and one field is
        // returned; if that field is absent, null is stored, and the next request fetches again
        // because isInvalid rejects null.
        if (r.getStatus() == 200) {
            String result = r.getEntity(String.class);
            Map<?, ?> tokenResponse = JSONUtil.getObjectMap(result, String.class, String.class);
            return (String) tokenResponse.get(Status.IiIIiiiiiiIiiI(""));
        } else {
            // Any other status throws, carrying the response's toString, and leaves accessToken
            // unchanged.
            throw new ClientHandlerException(r.toString());
        }

    }

    /**
     * Java string concatenation turns a null accessToken into the text "null" in the header.
     */
    public String getAuthorizationHeaderForAccessToken() {
        return DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + this.accessToken;
    }

    /**
     * Base64-encodes username, a separator value and password, converting through the platform
     * default charset both ways.
     */
    private String getBasicAuthorizationHeader(String username, String password) {
        byte[] encodedBytes = Base64.encodeBase64((username + Status.IiIIiiiiiiIiiI("") + password).getBytes());
        return DescricaoMercadoLivre.IiIIiiiiiiIiiI("") + new String(encodedBytes);
    }

    /**
     * Null, empty and whitespace-only tokens all count as invalid; for example, "  " trims to
     * length 0.
     */
    private boolean isInvalid(String access_token) {
        return access_token == null || access_token.trim().length() <= 0;
    }

    // Decodes a scrambled string: from the end, characters alternate between the two XOR keys.
    public static String unscramble(Object value) {
        final int key = 29;
        final int flag = 1;
        String scrambled = (String) value;
        final int len = scrambled.length();
        char[] unscrambled = new char[len];
        // With length 3, index 2 uses key, index 1 uses flag and index 0 uses key. With length 4,
        // the keys go key, flag, key, flag from index 3 down to 0. An empty string returns empty,
        // and null fails at length().
        for (int i = len - 1; i >= 0; --i) {
            unscrambled[i] = (char) (scrambled.charAt(i) ^ key);
            if (--i < 0) {
                break;
            }
            unscrambled[i] = (char) (scrambled.charAt(i) ^ flag);
        }
        return new String(unscrambled);
    }


    /**
     * Each of these helpers only casts, so a null argument comes back as null and a non-String
     * argument throws ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String texto(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
