/*
 * HTTP client for a remote product and order service. The constructor normalizes the base URL and
 * decrypts the bearer token once. Each public operation builds a path suffix and calls one of the
 * post, put, get or delete helpers. These route to one of two request overloads, which serialize
 * the body to a JSON object or array, send it with the shared token through the inherited
 * requisicaoBearer, and convert the response to the requested class.
 */
package evlarix.integracao.abrahao.client;

import br.telnerio.commons.bridge.SessaoUtil;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.List;

import javax.ws.rs.core.MediaType;

import evlarix.integracao.abrahao.AbrahaoLog;
import evlarix.integracao.abrahao.json.Order;
import evlarix.integracao.abrahao.json.OrderResult;
import evlarix.integracao.abrahao.json.Product;
import evlarix.integracao.abrahao.json.ProductListResult;
import evlarix.integracao.abrahao.json.ProductResult;
import evlarix.integracao.abrahao.json.SimpleResult;
import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;

import evdemex.Genexus.Encryption;
import evdemex.servidor.PortaPadraoPdv;

@SuppressFBWarnings(value = {"UUF_UNUSED_PUBLIC_OR_private_FIELD", "URF_UNREAD_PUBLIC_OR_private_FIELD"}, justification = "Falso positivo porque a classe é usada pelo conversor json")
public class AbrahaoClient extends EvlarixIntegracaoHttpsClient {

	// Stays null when the constructor receives a null or empty token, and every request then
	// passes that null to requisicaoBearer.
	private String token;
	
	public AbrahaoClient(String url, String token) {
		// tratarURL must be static because it runs inside the super call, before the instance
		// exists.
		super(tratarURL(url), AbrahaoLog.INT_FIS);
		if (!Util.stringNullOrEmpty(token))
			this.token = Encryption.decrypt64(token);
	}
	
	// Remove as barras finais e completa a URL quando ela não segue o formato esperado
	private static String tratarURL(String url) {
		int pos = url.length() - 1;
		while (pos >= 00) {
			if (url.charAt(pos) != '\057') {
				url = url.substring(0 | 0, pos + 1);
				break;
			}
			pos--;
		}
		// A URL that does not match the expected pattern gets a fixed suffix appended.
		if (!url.matches(SessaoUtil.IiIIiiiiiiIiiI(""))) {
			url = url + PortaPadraoPdv.IiIIiiiiiiIiiI("");
		}
		return url;
	}

	private <R, P> R post(String sufixo, P body, Class<R> classResponse) {
		return request(sufixo, MetodoRequisicao.POST, body, classResponse);
	}
	
	// When the body's static type is a List, this overload is chosen, so the body is sent as a
	// JSON array rather than as an object.
	private <R, P> R post(String sufixo, List<P> body, Class<R> classResponse) {
		return request(sufixo, MetodoRequisicao.POST, body, classResponse);
	}	
	
	private <R, P> R put(String sufixo, P body, Class<R> classResponse) {
		return request(sufixo, MetodoRequisicao.PUT, body, classResponse);
	}
	
	// There is no body, and both request overloads turn a null body into a null JSON string.
	private <R, P> R delete(String suffixo, Class<R> classResponse) {
		return request(suffixo, MetodoRequisicao.DELETE, null, classResponse);
	}
	
	private <R> R get(String sufixo, Class<R> classResponse) {
		return request(sufixo, MetodoRequisicao.GET, null, classResponse);
	}
	
	@SuppressWarnings("unchecked")
	private <R, P> R request(String sufixo, MetodoRequisicao metodo, List<P> requestObject, Class<R> classResponse) {
		// The cast to R is unchecked. The response is converted using classResponse, and the list
		// body is serialized with getJSONArray.
		return (R) getResponseObject(requisicaoBearer(sufixo, metodo, MediaType.APPLICATION_JSON_TYPE, token, getJSONArray(requestObject)), classResponse);
	}

	@SuppressWarnings("unchecked")
	private <R, P> R request(String sufixo, MetodoRequisicao metodo, P requestObject, Class<R> classResponse) {
		return (R) getResponseObject(requisicaoBearer(sufixo, metodo, MediaType.APPLICATION_JSON_TYPE, token, getJSONObject(requestObject)), classResponse);
	}	
	
    private static String getJSONObject(Object param) {
        // A null body stays null instead of being serialized, which is what the GET and DELETE
        // calls and setOrderAsReceived depend on.
        if (param == null)
        	return null;
        return JSONUtil.getJSONObject(param).toString();
    }
    
    private static String getJSONArray(Object param) {
        if (param == null)
        	return null;
        return JSONUtil.getJSONArray(param).toString();
    }    
	
	public ProductResult createProduct(Product product) {
		return post(SessaoUtil.IiIIiiiiiiIiiI(""), product, ProductResult.class);
	}
	
	public SimpleResult batchProducts(List<Product> products) {
		return post(PortaPadraoPdv.IiIIiiiiiiIiiI(""), products, SimpleResult.class);
	}
	
	public ProductListResult getProducts() {
		return get(SessaoUtil.IiIIiiiiiiIiiI(""), ProductListResult.class);
	}
	
	public ProductResult updateProduct(Product product) {
		// The product code is appended directly to the path prefix, so it must not be null.
		return put(PortaPadraoPdv.IiIIiiiiiiIiiI("") + product.getCode(), product, ProductResult.class);
	}
	
	public SimpleResult deleteProduct(String sku) {
		return delete(SessaoUtil.IiIIiiiiiiIiiI("") + sku, SimpleResult.class);
	}
	
	public OrderResult getAllOrders() {
		OrderResult orderResult = get(PortaPadraoPdv.IiIIiiiiiiIiiI(""), OrderResult.class);
		// Each Order gets a JSON string rebuilt from the already deserialized object, not the raw
		// response text.
		for (Order order: orderResult.getData()) {
			order.setOriginalJson(JSONUtil.getJSONObject(order).toString());
		}
		return orderResult;
	}
	
	public SimpleResult setOrderAsReceived(String orderId) {
		// The order id sits between two fixed path pieces, and the PUT carries no body.
		return put(SessaoUtil.IiIIiiiiiiIiiI("") + orderId + PortaPadraoPdv.IiIIiiiiiiIiiI(""), null, SimpleResult.class);
	}
	
}
