/*
 * Wraps a set of bearer-token HTTP calls for catalogs, products, option groups, interruptions,
 * events and orders. Each public method builds its endpoint by replacing search strings in a
 * template with the merchant id and other ids, optionally builds a JSON body, and sends both
 * through requisicaoComToken. That method attaches a cached access token, fetching it lazily from
 * the supplied function on first use. It fetches the token again once after an HTTP 401 and then
 * retries the request a single time. Typed results come from the static getResponseObject and
 * getResponseList helpers of the shared HTTPS client, while mutating calls discard the response
 * and report failure only through exceptions.
 */
package evlarix.integracao.ifood.client;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstreamnacional.TribMunTinus;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoIfood;

import com.sun.jersey.api.client.ClientResponse;

import java.time.LocalDateTime;
import java.util.List;
import java.util.function.Function;

import javax.ws.rs.core.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evlarix.integracao.client.EvlarixIntegracaoHttpsClient;
import evlarix.integracao.client.EvlarixIntegracaoHttpsClient.MetodoRequisicao;
import evlarix.integracao.client.EvlarixIntegracaoRequestException;
import evlarix.integracao.ifood.IFoodLog;
import evlarix.integracao.ifood.jsonv2.CancellationReason;
import evlarix.integracao.ifood.jsonv2.Catalog;
import evlarix.integracao.ifood.jsonv2.CatalogItem;
import evlarix.integracao.ifood.jsonv2.Category;
import evlarix.integracao.ifood.jsonv2.Interruption;
import evlarix.integracao.ifood.jsonv2.OptionGroup;
import evlarix.integracao.ifood.jsonv2.Price;
import evlarix.integracao.ifood.jsonv2.Product;
import evlarix.integracao.ifood.jsonv2.ProductPage;
import evlarix.integracao.ifood.jsonv2.Status;
import evlarix.integracao.ifood.jsonv2.order.OrderDetails;

import static evlarix.integracao.client.EvlarixIntegracaoHttpsClient.getResponseList;
import static evlarix.integracao.client.EvlarixIntegracaoHttpsClient.getResponseObject;

/**
 * Each instance is bound to the one merchant id checked in the constructor. Event polling,
 * acknowledgment and the order methods never read merchantId and rely on the ids passed as
 * arguments instead.
 */
public class IfoodClient {

	/**
	 * Transport that performs the requests. The retry logic in requisicaoComToken relies on it
	 * throwing EvlarixIntegracaoRequestException carrying the HTTP status of a failed call.
	 */
	private IfoodHttpsClient httpsClient;
	private String merchantId;
	/**
	 * Access token reused by every call on this instance. It stays null until the first request
	 * and is replaced only when it is missing or after a 401.
	 */
	private String tokenCache;
	/**
	 * Source of fresh access tokens. It is always applied with null, so it must not depend on its
	 * argument.
	 */
	private Function<Void, String> funcaoGetAccessToken;
	public static final String URL_PORTAL_PROFILE = "";

	/**
	 * The fields are assigned before validation, but a thrown exception aborts construction, so no
	 * instance is returned with a null, empty or wrongly sized merchantId.
	 */
	public IfoodClient(Function<Void, String> funcaoGetAccessToken, IfoodHttpsClient httpsClient, String merchantId) throws UnicoMensagemUsuarioException {
		this.httpsClient = httpsClient;
		this.merchantId = merchantId;
		this.funcaoGetAccessToken = funcaoGetAccessToken;
		if (Util.stringNullOrEmpty(merchantId))
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
					TribMunTinus.IiIIiiiiiiIiiI(""));
		// Only the length is checked, not the characters. For example, a 36-character id passes
		// whatever it contains, and a 35-character id is rejected.
		if (merchantId.length() != 36)
			throw new UnicoMensagemUsuarioException(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""),
					TribMunTinus.IiIIiiiiiiIiiI(""));
	}

	private static void logDebug(Object... messages) {
		IFoodLog.INT_FIS.debug(messages);
	}

	private static void logErro(Throwable e) {
		IFoodLog.INT_FIS.erro(e);
	}

	/**
	 * Central request path for every public method. It ensures a token, serializes the body, sends
	 * the request and handles a single token refresh.
	 */
	private ClientResponse requisicaoComToken(String endpoint, MetodoRequisicao method, MediaType mediaType, Object request) {
		// Lazy first fetch. An empty token is treated the same as a missing one, so a supplier
		// that returns "" causes a fetch before every request.
		if (tokenCache == null || tokenCache.isEmpty()) {
			logDebug(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
			tokenCache = getAcessToken();
		}
		// A null body becomes an empty string. A JSONObject or JSONArray is sent in its toString
		// form.
		String json = (request == null ? "" : request.toString());
		try {
			return httpsClient.requisicaoBearer(endpoint, method, mediaType, tokenCache, json);
		} catch (EvlarixIntegracaoRequestException e) {
			// Only 401 triggers the refresh. The token is fetched again and the request is retried
			// exactly once. Any failure of that retry, including a second 401, propagates to the
			// caller, so there is no loop.
			if (e.getStatusHttp() == ClientResponse.Status.UNAUTHORIZED.getStatusCode()) {
				logDebug(TribMunTinus.IiIIiiiiiiIiiI(""));

				tokenCache = getAcessToken();
				return httpsClient.requisicaoBearer(endpoint, method, mediaType, tokenCache, json);
			}
			// Every other status is rethrown unchanged, and the cached token is kept.
			throw e;
		}
	}

	/**
	 * Overload for requests without a body; it sends an empty string as the payload.
	 */
	private ClientResponse requisicaoComToken(String endpoint, MetodoRequisicao method, MediaType mediaType) {
		return requisicaoComToken(endpoint, method, mediaType, null);
	}

	private String getAcessToken() {
		return funcaoGetAccessToken.apply(null);
	}

	/**
	 * Lists the merchant's catalogs. The template needs only the merchant id substituted.
	 */
	public List<Catalog> catalogs() {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseList(response, Catalog.class);
	}

	/**
	 * The third replacement picks one of two fixed strings from associateWithItens, so a single
	 * template serves both variants of the listing.
	 */
	public List<Category> categories(String catalogId, boolean associateWithItens) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), catalogId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), associateWithItens ? DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
						: TribMunTinus.IiIIiiiiiiIiiI(""));
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseList(response, Category.class);
	}

	/**
	 * The body carries name and template plus three fixed fields, one of them the integer 0. The
	 * created category is parsed from the response.
	 */
	public Category postCategory(String catalogId, String name, String template) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), catalogId);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), name);
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), template);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), 0);
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
		return getResponseObject(response, Category.class);
	}

	/**
	 * The response is ignored, so success is signalled only by the absence of an exception from
	 * the transport.
	 */
	public void deleteCategory(String catalogId, String categoryId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), catalogId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), categoryId);
		requisicaoComToken(endpoint, MetodoRequisicao.DELETE, MediaType.APPLICATION_JSON_TYPE);
	}

	/**
	 * Shared body builder for postProduct and putProduct. price is passed through as text, and one
	 * field always gets a fixed value. prepTime is optional: when it is null or empty its field is
	 * omitted, otherwise it is stored with a fixed prefix prepended.
	 */
	private static JSONObject getProductJson(String name, String description, String price, String prepTime) {
		JSONObject request = new JSONObject();
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), name);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), description);
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), price);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		if (!Util.stringNullOrEmpty(prepTime))
			JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI("") + prepTime);
		return request;
	}

	/**
	 * Creates a product under the merchant and returns the parsed result. putProduct sends the
	 * same body shape to a product-specific path.
	 */
	public Product postProduct(String name, String description, String price, String prepTime) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId);
		JSONObject request = getProductJson(name, description, price, prepTime);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
		return getResponseObject(response, Product.class);
	}

	/**
	 * Full update of one product; the response is discarded.
	 */
	public void putProduct(String productId, String name, String description, String price, String prepTime) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), productId);
		JSONObject request = getProductJson(name, description, price, prepTime);
		requisicaoComToken(endpoint, MetodoRequisicao.PUT, MediaType.APPLICATION_JSON_TYPE, request);
	}

	public void deleteProduct(String productId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), productId);
		requisicaoComToken(endpoint, MetodoRequisicao.DELETE, MediaType.APPLICATION_JSON_TYPE);
	}

	/**
	 * limit and offset are written into the path as decimal text. For example, limit 50 and offset
	 * 100 replace their search strings with "50" and "100". The page object is parsed from the
	 * response.
	 */
	public ProductPage products(int limit, int offset) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), String.valueOf(limit))
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), String.valueOf(offset));
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseObject(response, ProductPage.class);
	}

	/**
	 * Builds the item body. It holds one attachment object with two fixed string fields and seven
	 * true flags, a nested price object built from price.value and price.originalValue, a fixed
	 * string field and the product id. price must not be null because its fields are read
	 * directly.
	 */
	private static JSONObject getItemJson(String productId, Price price) {
		JSONArray attachmentList = new JSONArray();
		JSONObject attachment = new JSONObject();
		JSONUtil.put(attachment, TribMunTinus.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		JSONUtil.put(attachment, TribMunTinus.IiIIiiiiiiIiiI(""), DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""));
		JSONUtil.put(attachment, TribMunTinus.IiIIiiiiiiIiiI(""), true);
		JSONUtil.put(attachment, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), true);
		JSONUtil.put(attachment, TribMunTinus.IiIIiiiiiiIiiI(""), true);
		JSONUtil.put(attachment, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), true);
		JSONUtil.put(attachment, TribMunTinus.IiIIiiiiiiIiiI(""), true);
		JSONUtil.put(attachment, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), true);
		JSONUtil.put(attachment, TribMunTinus.IiIIiiiiiiIiiI(""), true);
		attachmentList.put(attachment);
		JSONObject pricejson = new JSONObject();
		JSONUtil.put(pricejson, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), price.value);
		JSONUtil.put(pricejson, TribMunTinus.IiIIiiiiiiIiiI(""), price.originalValue);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), pricejson);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), productId);
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), attachmentList);
		return request;
	}

	/**
	 * Places a product in a category of a catalog and returns the created item.
	 */
	public CatalogItem postItem(String catalogId, String categoryId, String productId, Price price) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), catalogId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), categoryId);
		JSONObject request = getItemJson(productId, price);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
		return getResponseObject(response, CatalogItem.class);
	}

	/**
	 * Uses the same path template and body as postItem and differs only in the PATCH method.
	 */
	public CatalogItem patchItem(String catalogId, String categoryId, String productId, Price price) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), catalogId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), categoryId);
		JSONObject request = getItemJson(productId, price);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.PATCH, MediaType.APPLICATION_JSON_TYPE, request);
		return getResponseObject(response, CatalogItem.class);
	}

	/**
	 * The body holds only the group name, and the created group is parsed from the response.
	 */
	public OptionGroup postOptionGroup(String name) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), name);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
		return getResponseObject(response, OptionGroup.class);
	}

	/**
	 * The second replacement inserts a fixed string rather than a caller value, so every call
	 * returns the same listing for this merchant.
	 */
	public List<OptionGroup> optionGroups() {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseList(response, OptionGroup.class);
	}

	public void deleteOptionGroup(String optionGroupId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), optionGroupId);
		requisicaoComToken(endpoint, MetodoRequisicao.DELETE, MediaType.APPLICATION_JSON_TYPE);
	}

	/**
	 * Note that the option id is substituted before the group id, which is the reverse of the
	 * parameter order used by postOption.
	 */
	public void deleteOption(String optionId, String optionGroupId) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), optionId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), optionGroupId);
		requisicaoComToken(endpoint, MetodoRequisicao.DELETE, MediaType.APPLICATION_JSON_TYPE);
	}

	/**
	 * The body carries three fixed integers, 0, 99 and 0, so callers cannot choose those values.
	 * The response is discarded.
	 */
	public void associateOptionGroupToProduct(String groupId, String productId) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), groupId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), productId);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), 0);
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), 99);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), 0);
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	/**
	 * Builds the option body from a nested price object, a fixed string field and the option
	 * value. It shares the price nesting with getItemJson.
	 */
	private static JSONObject getOptionJson(String value, Price price) {
		JSONObject optionPrice = new JSONObject();
		JSONUtil.put(optionPrice, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), price.value);
		JSONUtil.put(optionPrice, TribMunTinus.IiIIiiiiiiIiiI(""), price.originalValue);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), TribMunTinus.IiIIiiiiiiIiiI(""));
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), optionPrice);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), value);
		return request;
	}

	/**
	 * Creates an option within a product's option group; the response is discarded.
	 */
	public void postOption(String productId, String optionGroupId, String value, Price price) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), productId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), optionGroupId);
		JSONObject request = getOptionJson(value, price);
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	/**
	 * Uses the same path and body as postOption and differs only in the PATCH method.
	 */
	public void patchOption(String productId, String optionGroupId, String value, Price price) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId)
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), productId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), optionGroupId);
		JSONObject request = getOptionJson(value, price);
		requisicaoComToken(endpoint, MetodoRequisicao.PATCH, MediaType.APPLICATION_JSON_TYPE, request);
	}

	public List<Status> status() {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseList(response, Status.class);
	}

	public List<Interruption> interruptions() {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseList(response, Interruption.class);
	}

	/**
	 * start and end are LocalDateTime values with no zone or offset. They are handed to
	 * JSONUtil.put as is, so their wire format is whatever that helper produces.
	 */
	public void postInterruption(String description, LocalDateTime start, LocalDateTime end) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), description);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), start);
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), end);
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	public void deleteInterruption(String interruptionId) {
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("")
				.replace(DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), merchantId)
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), interruptionId);
		requisicaoComToken(endpoint, MetodoRequisicao.DELETE, MediaType.APPLICATION_JSON_TYPE);
	}

	/**
	 * The template has no substitution at all, so the result does not depend on this instance's
	 * merchantId.
	 */
	public List<EventoIfood> pollingEventos() {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseList(response, EventoIfood.class);
	}

	/**
	 * A null or empty list returns without any request, so a poll result can be passed straight
	 * in.
	 */
	public void acknowledgment(List<EventoIfood> listaEventos) {
		if (Util.listNullOrEmpty(listaEventos))
			return;
		String endpoint = TribMunTinus.IiIIiiiiiiIiiI("");
		JSONArray array = new JSONArray();
		// Each event becomes one object holding only its getIdIfood value. For example, two events
		// yield a two-element array sent in a single POST.
		for (EventoIfood evento : listaEventos) {
			JSONObject object = new JSONObject();
			JSONUtil.put(object, "", evento.getIdIfood());
			array.put(object);
		}
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, array);
	}

	/**
	 * Reads the raw entity text instead of using getResponseObject, so the untouched JSON can be
	 * stored in originalJson next to the parsed fields.
	 */
	public OrderDetails orderDetails(String orderId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), orderId);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		String json = EvlarixIntegracaoHttpsClient.getEntity(response);

		OrderDetails orderDetails = JSONUtil.getObject(json, OrderDetails.class);
		orderDetails.originalJson = json;

		return orderDetails;
	}

	/**
	 * Sends an empty JSONObject, which serializes to {} rather than the empty string that a null
	 * body would give.
	 */
	public void confirm(String orderId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), orderId);
		JSONObject request = new JSONObject();
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	/**
	 * String.valueOf on a null cancellationCode yields the text "null" rather than omitting the
	 * field.
	 */
	public void requestCancellation(String orderId, String cancellationCode, String reason) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), orderId);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), String.valueOf(cancellationCode));
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), reason);
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	/**
	 * Same shape as confirm: the order id goes into the path and the body is an empty object.
	 */
	public void acceptCancellation(String orderId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), orderId);
		JSONObject request = new JSONObject();
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	public void dispatch(String orderId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), orderId);
		JSONObject request = new JSONObject();
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	public void readyToPickup(String orderId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), orderId);
		JSONObject request = new JSONObject();
		requisicaoComToken(endpoint, MetodoRequisicao.POST, MediaType.APPLICATION_JSON_TYPE, request);
	}

	/**
	 * Uses no instance state. It returns "" when meta_data is null or empty, when the key check
	 * fails, or on any JSONException from parsing or reading; exceptions are logged, not thrown.
	 */
	public String getNumeroVagaMetaData(String meta_data) {
		String placa = "";
		if (!Util.stringNullOrEmpty(meta_data)) {
			try {
				JSONObject info_entrega = new JSONObject(meta_data);
				if (info_entrega.has(DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")))
					placa = info_entrega.getString(TribMunTinus.IiIIiiiiiiIiiI(""));
			} catch (JSONException ex) {
				logErro(ex);
			}
		}
		return placa;
	}

	/**
	 * Fetches the reasons accepted for cancelling one order; only the order id is substituted.
	 */
	public List<CancellationReason>cancellationReasons(String orderId) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("").replace(TribMunTinus.IiIIiiiiiiIiiI(""), orderId);
		ClientResponse response = requisicaoComToken(endpoint, MetodoRequisicao.GET, MediaType.APPLICATION_JSON_TYPE);
		return getResponseList(response, CancellationReason.class);
	}

	/**
	 * The path uses only merchantId, while the product id travels in the body next to a nested
	 * price object.
	 */
	public void patchItemPrice(String productId, Price price) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId);
		JSONObject priceJson = new JSONObject();
		JSONUtil.put(priceJson, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), price.value);
		JSONUtil.put(priceJson, TribMunTinus.IiIIiiiiiiIiiI(""), price.originalValue);

		JSONObject request = new JSONObject();
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), productId);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), priceJson);
		requisicaoComToken(endpoint, MetodoRequisicao.PATCH, MediaType.APPLICATION_JSON_TYPE, request);
	}

	/**
	 * Builds the same body as patchItemPrice and differs only in its endpoint template.
	 */
	public void patchOptionPrice(String productId, Price price) {
		String endpoint = DocumentoTransporteAnterior.IiIIiiiiiiIiiI("")
				.replace(TribMunTinus.IiIIiiiiiiIiiI(""), merchantId);
		JSONObject priceJson = new JSONObject();
		JSONUtil.put(priceJson, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), price.value);
		JSONUtil.put(priceJson, TribMunTinus.IiIIiiiiiiIiiI(""), price.originalValue);
		JSONObject request = new JSONObject();
		JSONUtil.put(request, DocumentoTransporteAnterior.IiIIiiiiiiIiiI(""), productId);
		JSONUtil.put(request, TribMunTinus.IiIIiiiiiiIiiI(""), priceJson);
		requisicaoComToken(endpoint, MetodoRequisicao.PATCH, MediaType.APPLICATION_JSON_TYPE, request);
	}

	// Decodes a string XOR-ed with the caller's class and method name.
	public static String decodeText(Object str) {
		// Index 1 of a freshly created Error's trace is the method that called decodeText, so the
		// key depends on the calling class and method. Moving a call into another method changes
		// the key and therefore the output.
		StackTraceElement[] stackTrace = new Error().getStackTrace();
		StackTraceElement caller = stackTrace[1];
		String key = new StringBuffer(caller.getClassName()).append(caller.getMethodName()).toString();

		// len is the index of the last key character, and the key is walked backwards from there.
		int len = key.length() - 1;
		// A non-String argument throws ClassCastException here.
		String search = (String) str;
		int searchLen = search.length();
		char[] decoded = new char[searchLen];
		int keyLen = len;
		int keyVal = len;
		// Characters are handled from the end in pairs that share one key character. The later one
		// is XOR-ed with 36 and the earlier one with 22, then the key index moves back. For
		// example, with 5 input characters and a 10-character key, positions 4 and 3 use key index
		// 9, positions 2 and 1 use 8, and position 0 uses 7.
		for (int i = searchLen - 1; i >= 0; i--) {
			decoded[i] = (char) ((search.charAt(i)) ^ key.charAt(keyVal) ^ 36);

			// With odd-length input the loop ends here, after index 0 has gone through the 36
			// branch only.
			if (--i < 0)
				break;
			decoded[i] = (char) ((search.charAt(i)) ^ key.charAt(keyVal) ^ 22);

			keyVal--;
			// When the key runs out, the index wraps back to the last character, so inputs longer
			// than twice the key length reuse it.
			if (keyVal < 0)
				keyVal = keyLen;
		}
		return new String(decoded);
	}
}
