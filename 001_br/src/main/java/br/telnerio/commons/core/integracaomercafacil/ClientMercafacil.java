/*
 * HTTP client for the Mercafacil discount service, aimed at the beta or the secure host by a
 * constructor flag, with one method per endpoint. Each method builds a POST with the inherited
 * post helper and sends it through requisicaoComToken, which adds the token and the PDV headers
 * before calling requisicao. The v2.2 transaction start, message, pre-apply and apply calls return
 * parsed response objects. Confirm, cancel, coupon, product and operator calls return the raw
 * HttpClientResponse for the caller to check.
 */
package br.telnerio.commons.core.integracaomercafacil;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.integracaomercafacil.model.CouponMercaFacil;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionApplyRequest;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionCancelRequest;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionMessageRequest;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionPreApplyRequest;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionApplyResponse;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionMessageResponse;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionPreApplyResponse;
import br.telnerio.commons.core.integracaomercafacil.model.response.TransactionStartResponse;
import br.telnerio.commons.core.uviewer.Visualizador;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;

import evlarix.integracao.food99.json.SponsorshipValue;

public class ClientMercafacil extends UnicoHttpClient {
    /**
     * The three fields are set once in the constructor and sent as headers on every request.
     */
    private String numeroPdv;
    private String versaoPdv;
    private String token;
    
    public ClientMercafacil(final String token, final String numeroPdv, final String versaoPdv, final boolean beta) {
        super(beta ? "https://discounts-beta.mercafacil.com" : "https://discounts-secure.mercafacil.com");
        this.token = token;
        this.numeroPdv = numeroPdv;
        this.versaoPdv = versaoPdv;
        // Connect and socket timeouts are both set to 5.
        this.setConnectTimeout(5);
        this.setSocketTimeout(5);
    }
    
    public TransactionStartResponse transactionStart(final TransactionStartRequest json) throws UnicoMensagemUsuarioException {
        // The two-argument requisicaoComToken deserializes the reply into the given response
        // class.
        return this.requisicaoComToken(this.post("/api/v2.2/transaction/start", json), TransactionStartResponse.class);
    }
    
    public TransactionMessageResponse transactionMessage(final TransactionMessageRequest json) throws UnicoMensagemUsuarioException {
        return this.requisicaoComToken(this.post("/api/v2.2/transaction/message", json), TransactionMessageResponse.class);
    }
    
    public TransactionPreApplyResponse transactionPreApply(final TransactionPreApplyRequest json) throws UnicoMensagemUsuarioException {
        return this.requisicaoComToken(this.post("/api/v2.2/transaction/pre-apply", json), TransactionPreApplyResponse.class);
    }
    
    public TransactionApplyResponse transactionApply(final TransactionApplyRequest json) throws UnicoMensagemUsuarioException {
        return this.requisicaoComToken(this.post("/api/v2.2/transaction/apply", json), TransactionApplyResponse.class);
    }
    
    /**
     * Confirm and cancel return the raw response, so checking the status is left to the caller.
     */
    public HttpClientResponse transactionConfirm(final TransactionConfirmRequest json) throws UnicoServicoIndisponivelException {
        return this.requisicaoComToken(this.post("/api/v2.2/transaction/confirm", json));
    }
    
    public HttpClientResponse transactionCancel(final TransactionCancelRequest json) throws UnicoServicoIndisponivelException {
        return this.requisicaoComToken(this.post("/api/v2.2/transaction/cancel", json));
    }
    
    public HttpClientResponse coupons(final CouponMercaFacil json) throws UnicoServicoIndisponivelException {
        return this.requisicaoComToken(this.post("/api/v2/coupons", json));
    }
    
    /**
     * This overload posts already-serialized JSON with an explicit APPLICATION_JSON content type
     * to coupons-list. The CouponMercaFacil overload posts to coupons instead.
     */
    public HttpClientResponse coupons(final String json) throws UnicoServicoIndisponivelException {
        return this.requisicaoComToken(this.post("/api/v2/coupons-list", json, ContentType.APPLICATION_JSON));
    }
    
    public HttpClientResponse couponsCacellation(final CouponMercaFacil json) throws UnicoServicoIndisponivelException {
        return this.requisicaoComToken(this.post("/api/v2/coupons-cancellation", json));
    }
    
    public HttpClientResponse products(final String json) throws UnicoServicoIndisponivelException {
        return this.requisicaoComToken(this.post("/api/v2/products", json, ContentType.APPLICATION_JSON));
    }
    
    public HttpClientResponse operators(final String json) throws UnicoServicoIndisponivelException {
        return this.requisicaoComToken(this.post("/api/v2/operators", json, ContentType.APPLICATION_JSON));
    }
    
    @Override
	protected HttpClientResponse requisicaoComToken(final HttpRequestBase httpRequestBase) throws UnicoServicoIndisponivelException {
        // The token goes into Authorization exactly as stored, with no scheme prefix added.
        httpRequestBase.addHeader("Authorization", this.token);
        // Apache's addHeader appends rather than replaces, so all four headers are sent even if
        // two of them share a name.
        httpRequestBase.addHeader(SponsorshipValue.IiIIiiiiiiIiiI(""), Visualizador.IiIIiiiiiiIiiI(""));
        httpRequestBase.addHeader(SponsorshipValue.IiIIiiiiiiIiiI(""), this.versaoPdv);
        httpRequestBase.addHeader(Visualizador.IiIIiiiiiiIiiI(""), this.numeroPdv);
        return this.requisicao(httpRequestBase);
    }
    
    @Override
	protected HttpClientResponse getToken() throws UnicoServicoIndisponivelException {
        // Returns null because authentication uses only the token passed to the constructor, not
        // one fetched from the service.
        return null;
    }
}
