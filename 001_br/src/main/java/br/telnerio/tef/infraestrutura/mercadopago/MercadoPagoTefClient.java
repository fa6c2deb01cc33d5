/*
 * Wraps the orders and payments REST endpoints as methods on a TefHttpClient subclass. Each method
 * builds a request with the inherited post, get or put helper, fills a path placeholder through
 * url where the path has one, attaches the stored token as a header, and passes the request to
 * requisicao, returning its TefHttpResponse. Every call that creates, cancels or refunds also
 * sends the transaction UUID as X-Idempotency-Key, so repeating a call with the same transacaoId
 * repeats the same key.
 */
package br.telnerio.tef.infraestrutura.mercadopago;

import br.telnerio.tef.utils.http.TefHttpClient;
import br.telnerio.tef.utils.http.TefHttpResponse;

import java.util.UUID;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;

import unnamed.IIIiIiiiIi;

class MercadoPagoTefClient extends TefHttpClient {

	private static final String URL_ORDERS = "/v1/orders";
	private static final String URL_ORDERS_ID = "/v1/orders/{order_id}";
	private static final String URL_ORDERS_CANCEL = "/v1/orders/{order_id}/cancel";
	private static final String URL_PAYMENTS = "/v1/payments";
	private static final String URL_PAYMENTS_ID = "/v1/payments/{payment_id}";
	private static final String URL_PAYMENTS_REFUND = "/v1/payments/{payment_id}/refunds";

	private static final String ORDER_ID = "{order_id}";
	private static final String PAYMENT_ID = "{payment_id}";

	private static final String X_IDEMPOTENCY_KEY = "X-Idempotency-Key";

	/**
	 * Built once in the constructor and attached unchanged to every request this client sends.
	 */
	private final String token;

	MercadoPagoTefClient(String token) {
		super(IIIiIiiiIi.iiIIIIIIii(""));
		// The stored value is a fixed prefix followed by the caller's argument, so callers pass
		// only the bare token.
		this.token = IIIiIiiiIi.iiIIIIIIii("") + token;
	}

	public TefHttpResponse criarPedido(String json, UUID transacaoId) {
		HttpPost request = post(URL_ORDERS, json);
		// A null transacaoId fails here with a NullPointerException before any request is sent.
		request.addHeader(X_IDEMPOTENCY_KEY, transacaoId.toString());
		request.addHeader(IIIiIiiiIi.iiIIIIIIii(""), token);
		return requisicao(request);
	}

	public TefHttpResponse getPedido(String orderId) {
		HttpGet request = get(url(URL_ORDERS_ID, ORDER_ID, orderId));
		request.addHeader(IIIiIiiiIi.iiIIIIIIii(""), token);
		return requisicao(request);
	}

	public TefHttpResponse cancelarPedido(String orderId, UUID transacaoId) {
		// The cancel request is a POST with a null body; only the path and headers carry the
		// order.
		HttpPost request = post(url(URL_ORDERS_CANCEL, ORDER_ID, orderId), null);
		request.addHeader(X_IDEMPOTENCY_KEY, transacaoId.toString());
		request.addHeader(IIIiIiiiIi.iiIIIIIIii(""), token);
		return requisicao(request);
	}

	public TefHttpResponse criarPagamento(String json, UUID transacaoId) {
		HttpPost request = post(URL_PAYMENTS, json);
		request.addHeader(X_IDEMPOTENCY_KEY, transacaoId.toString());
		request.addHeader(IIIiIiiiIi.iiIIIIIIii(""), token);
		return requisicao(request);
	}

	public TefHttpResponse getPagamento(String paymentId) {
		HttpGet request = get(url(URL_PAYMENTS_ID, PAYMENT_ID, paymentId));
		request.addHeader(IIIiIiiiIi.iiIIIIIIii(""), token);
		return requisicao(request);
	}

	public TefHttpResponse cancelarPagamento(String paymentId, String json, UUID transacaoId) {
		// Unlike orders, cancelling a payment is a PUT with a JSON body on the payment's own path,
		// not a separate cancel path.
		HttpPut request = put(url(URL_PAYMENTS_ID, PAYMENT_ID, paymentId), json);
		request.addHeader(X_IDEMPOTENCY_KEY, transacaoId.toString());
		request.addHeader(IIIiIiiiIi.iiIIIIIIii(""), token);
		return requisicao(request);
	}

	public TefHttpResponse estornoPagamento(String paymentId, UUID transacaoId) {
		HttpPost request = post(url(URL_PAYMENTS_REFUND, PAYMENT_ID, paymentId), null);
		request.addHeader(X_IDEMPOTENCY_KEY, transacaoId.toString());
		request.addHeader(IIIiIiiiIi.iiIIIIIIii(""), token);
		return requisicao(request);
	}

	/**
	 * The parameter named token here is the placeholder, not the field. Every occurrence is
	 * replaced, for example url("/v1/orders/{order_id}/cancel", "{order_id}", "123") gives
	 * "/v1/orders/123/cancel"; a null dinamico makes String.replace throw.
	 */
	private String url(String url, String token, String dinamico) {
		return url.replace(token, dinamico);
	}

}
