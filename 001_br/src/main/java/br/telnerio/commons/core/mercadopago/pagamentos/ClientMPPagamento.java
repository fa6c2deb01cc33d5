/*
 * Sends order, payment, terminal, POS and store requests to a payments API. Each request is built
 * with the inherited post, put and get helpers and sent through requisicaoComToken, which adds the
 * Authorization header made from the filial token. Path placeholders such as {order_id} are filled
 * by url before sending, and create, cancel and refund calls also send the idIntegracao UUID as a
 * header. Listing calls throw on a non-OK status; the others return the raw response, which
 * getErros turns into an error object carrying a ready exception.
 */
package br.telnerio.commons.core.mercadopago.pagamentos;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.HttpClientResponse;
import br.telnerio.commons.core.httpclient.UnicoHttpClient;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.ValorProdutoCommerceNuvemShopEcommerce;

import java.util.UUID;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

import evdemex.dto.doceletronico.AlteraFormaEmissaoRequest;

public class ClientMPPagamento extends UnicoHttpClient {

	private final static String PAYMENT_ID = "{payment_id}";
	private final static String ORDER_ID = "{order_id}";
	private final static String USER_ID = "{user_id}";
	
	/**
	 * The filial token with a fixed prefix prepended in the constructor; it is sent unchanged as
	 * the Authorization header of every request.
	 */
	private final String acessToken;

	public ClientMPPagamento(String tokenFilial) {
		super(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		acessToken = AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("") + tokenFilial;
	}

	public HttpClientResponse criarOrder(MPOrder order, UUID idIntegracao) throws UnicoServicoIndisponivelException {
		HttpPost request;
		request = post("/v1/orders", order);
		// idIntegracao must not be null, since toString is called on it.
		request.addHeader(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), idIntegracao.toString());
		return requisicaoComToken(request);
	}	
	
	public HttpClientResponse cancelarOrder(String idOrder, UUID idIntegracao) throws UnicoServicoIndisponivelException {
		HttpPost req;
		// Cancel and refund are POSTs with a null body; only the order id in the path selects the
		// target.
		req = post(url("/v1/orders/{order_id}/cancel", ORDER_ID, idOrder), null);
		req.addHeader(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), idIntegracao.toString());
		return requisicaoComToken(req);
	}	
	
	public HttpClientResponse estornoOrder(String idOrder, UUID idIntegracao) throws UnicoServicoIndisponivelException {
		HttpPost request;
		request = post(url("/v1/orders/{order_id}/refund", ORDER_ID, idOrder), null);
		request.addHeader(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), idIntegracao.toString());
		return requisicaoComToken(request);
	}	

	public HttpClientResponse getOrder(String idOrder) throws UnicoMensagemUsuarioException {
		return requisicaoComToken(get(url("/v1/orders/{order_id}", ORDER_ID, idOrder)));
	}	
	
	public HttpClientResponse criarPagamento(MPPaymentOrder order, UUID idIntegracao) throws UnicoServicoIndisponivelException {
		HttpPost request;
		request = post("/v1/payments", order);
		request.addHeader(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), idIntegracao.toString());
		return requisicaoComToken(request);
	}	
	
	public HttpClientResponse getPagamento(String idPagamento) throws UnicoMensagemUsuarioException {
		return requisicaoComToken(get(url("/v1/payments/{payment_id}", PAYMENT_ID, idPagamento)));
	}
	
	public HttpClientResponse cancelarPagamento(String idPagamento, UUID idIntegracao) throws UnicoServicoIndisponivelException {
		HttpPut req;
		MPPaymentOrder  order;
		order = new MPPaymentOrder();
		// Cancelling a payment is a PUT of a payment object whose only field set here is status
		// cancelled.
		order.setStatus("cancelled");
		req = put(url("/v1/payments/{payment_id}", PAYMENT_ID, idPagamento), order);
		req.addHeader(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""), idIntegracao.toString());
		return requisicaoComToken(req);
	}

	public HttpClientResponse estornoPagamento(String idPagamento, UUID idIntegracao) throws UnicoServicoIndisponivelException {
		HttpPost request;
		request = post(url("/v1/payments/{payment_id}/refunds", PAYMENT_ID, idPagamento), null);
		request.addHeader(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""), idIntegracao.toString());
		return requisicaoComToken(request);
	}
	
	public HttpClientResponse getTerminais() throws UnicoMensagemUsuarioException {
		HttpClientResponse response;
		response = requisicaoComToken(get("/terminals/v1/list"));
		// Unlike the order and payment calls, the listing calls check the status here and throw
		// instead of returning an error response.
		throwHttpExceptionIfNotOk(response);
		return response;
	}

	public HttpClientResponse getPos() throws UnicoMensagemUsuarioException {
		HttpClientResponse response;
		response = requisicaoComToken(get("/pos"));
		throwHttpExceptionIfNotOk(response);
		return response;
	}
	
	public HttpClientResponse getLojas(String userId) throws UnicoMensagemUsuarioException {
		HttpClientResponse response;
		response = requisicaoComToken(get(url("/users/{user_id}/stores/search", USER_ID, userId)));
		throwHttpExceptionIfNotOk(response);
		return response;
	}

	public MPErros getErros(HttpClientResponse response) {
		MPErros erros;

		// Only statuses 400 to 409 are parsed as an MPErros body; any other status, such as 410 or
		// 500, gets an empty MPErros, and in both cases the exception is attached using its
		// message.
		if (response.getStatusCode() >= 400 && response.getStatusCode() <= 409)
			erros = JSONUtil.getObject(response.getEntity(), MPErros.class);
		else
			erros = new MPErros();

		erros.setException(getException(response, erros.getMensagem()));
		return erros;
	}

	private UnicoMensagemUsuarioException getException(HttpClientResponse response, String mensagemErro) {
		StringBuilder msg;
		String titulo;

		msg = new StringBuilder();
		msg.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		msg.append(response.getStatusCode());
		msg.append(AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI(""));
		msg.append(response.getReasonPhrase());
		if (!mensagemErro.isEmpty())
			msg.append(ValorProdutoCommerceNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(mensagemErro);
		
		titulo = AlteraFormaEmissaoRequest.IiIIiiiiiiIiiI("");
		// Statuses 500 to 599 give UnicoServicoIndisponivelException, a subclass of the declared
		// return type, so callers can tell an unavailable service from other errors; for example
		// 503 gives the first and 404 the second.
		if (response.getStatusCode() >= 500 && response.getStatusCode() <= 599 )
			return new UnicoServicoIndisponivelException(titulo, msg.toString());
		else
			return new UnicoMensagemUsuarioException(titulo, msg.toString());
	}
	
	/**
	 * Replaces every occurrence of chave with valor as is, with no URL encoding:
	 * url("/v1/orders/{order_id}", ORDER_ID, "42") gives "/v1/orders/42".
	 */
	private String url(String url, String chave, String valor) {
		return url.replace(chave, valor);
	}
	
	@Override
	protected HttpClientResponse getToken() throws UnicoServicoIndisponivelException {
		// No token is fetched here: the token is fixed at construction and added by
		// requisicaoComToken.
		return null;
	}
	
	@Override
	protected HttpClientResponse requisicaoComToken(HttpRequestBase request) throws UnicoServicoIndisponivelException {
		request.addHeader("Authorization", acessToken);
		return super.requisicao(request);
	}
	

}
