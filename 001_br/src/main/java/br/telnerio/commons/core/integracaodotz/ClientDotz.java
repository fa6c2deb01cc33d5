/*
 * HTTP client for the Dotz API, built on UnicoHttpClient. The constructor stores the credentials
 * and loads a token file whose name includes an MD5 hash of the client id plus the secret, so each
 * credential pair has its own file. getToken gets a token with Basic credentials. The purchase and
 * opt-in calls go through requisicaoComToken. The opt-in methods turn a non-OK response into an
 * exception through throwHttpExceptionIfNotOk before they read the body.
 */
package br.telnerio.commons.core.integracaodotz;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville.xtream.LoteJoinville;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinRequest;
import br.telnerio.commons.core.integracaodotz.model.DotzOptinStatusRequest;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo.InformacaoDesconto;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientDotz extends UnicoHttpClient {

    public static final String URL_HOMOLOGACAO = "https://uat.dotznext.com";

    public static final String URL_PRODUCAO = "";

    private static final String AUTH = "/accounts/api/default/connect/token";
    private static final String POST_PURCHASE = "/pos/api/default/purchases";
    private static final String POST_PURCHASE_HOLD = "/pos/api/default/purchases/posthold";
    private static final String DELETE_PURCHASE = "/pos/api/default/purchases/{locator}";
    private static final String OPTIN_STATUS = "/agreements/api/default/v1/optin/GetOptInStatusFromBody";
    private static final String PUT_OPTIN = "/agreements/api/default/v1/optin/PutOptInRequest";

    private String clientId;
    private String clientSecret;

    public ClientDotz(String url, String clientId, String clientSecret) {
        super(url);

        this.clientId = clientId;
        this.clientSecret = clientSecret;

        // The id and secret are joined in that order and encoded as UTF-8 before hashing. Changing
        // either value gives a different hash and so a different token file.
        String hash = Util.getMd5((clientId + clientSecret).getBytes(StandardCharsets.UTF_8));
        File arquivoToken = new File(LoteJoinville.IiIIiiiiiiIiiI("") + hash + InformacaoDesconto.IiIIiiiiiiIiiI(""));
        deserializarToken(arquivoToken);

        setSocketTimeout(20);
    }

    @Override
    public HttpClientResponse getToken() throws UnicoServicoIndisponivelException {
        log.info(LoteJoinville.IiIIiiiiiiIiiI(""), AUTH);

        HttpPost post = post(AUTH, InformacaoDesconto.IiIIiiiiiiIiiI(""),
                ContentType.APPLICATION_FORM_URLENCODED);
        // Basic auth carries the client credentials here. The other endpoints rely on
        // requisicaoComToken instead of this header.
        post.addHeader(
                "Authorization",
                basic(clientId, clientSecret));
        return requisicao(post, Boolean.TRUE);
    }

    public HttpClientResponse addPurchase(String json) throws UnicoServicoIndisponivelException {
        return requisicaoComToken(post(POST_PURCHASE, json, ContentType.APPLICATION_JSON));
    }

    public HttpClientResponse addPurchaseHold(String json) throws UnicoServicoIndisponivelException {
        return requisicaoComToken(post(POST_PURCHASE_HOLD, json, ContentType.APPLICATION_JSON));
    }

    /**
     * The locator is put into the path template, and no request body is sent.
     */
    public HttpClientResponse deletePurchase(String locator) throws UnicoServicoIndisponivelException {
        return requisicaoComToken(delete(getUrlLocator(locator)));
    }

    /**
     * Builds the status request from the document number and the code, and sends it as a GET.
     */
    public boolean getOptin(String cpfOuCnpj, String codigoInteli) throws UnicoMensagemUsuarioException {
        HttpClientResponse response = requisicaoComToken(
                get(OPTIN_STATUS, new DotzOptinStatusRequest(cpfOuCnpj, codigoInteli)));

        throwHttpExceptionIfNotOk(response);

        // Expects a JSON body with a data object holding a boolean field. A missing key, a wrong
        // type or non-JSON text raises JSONException, which is rethrown as UnicoException with the
        // original as its cause.
        try {
            JSONObject object = new JSONObject(response.getEntity());
            return object.getJSONObject("data").getBoolean(LoteJoinville.IiIIiiiiiiIiiI(""));
        } catch (JSONException e) {
            throw new UnicoException(InformacaoDesconto.IiIIiiiiiiIiiI(""), e);
        }
    }

    /**
     * Succeeds without returning anything. Any non-OK response ends in the exception raised by
     * throwHttpExceptionIfNotOk.
     */
    public void putOptin(String cpfOuCnpj, String codigoInteli, String status)
            throws UnicoMensagemUsuarioException {
        HttpClientResponse response = requisicaoComToken(
                put(PUT_OPTIN, new DotzOptinRequest(cpfOuCnpj, codigoInteli, status)));

        throwHttpExceptionIfNotOk(response);
    }

    private String getUrlLocator(String locator) {
        // String.replace swaps every occurrence of the target text in DELETE_PURCHASE, not just
        // the first one.
        return DELETE_PURCHASE.replace(LoteJoinville.IiIIiiiiiiIiiI(""), locator);
    }
}
