/*
 * Sends HTTP requests to a single fixed URL with Apache HttpClient and turns the replies into
 * RESPONSE objects, lists, strings or byte arrays. Each public send method builds a request and
 * sets its body and headers through configuraHeader and the addOtherHeaders hook. It then hands
 * the request to one of the getResponse* methods, each of which builds a new client from
 * getHttpClientBuilder, runs the request and closes both client and response. Timeout, proxy,
 * authorization, accepted status codes and the forcar/tratar flags are instance state, so they
 * must be set before the send call they should affect. Subclasses change behaviour by overriding
 * addOtherHeaders, getParametrosPost, isJson and gravarRetornoEmArquivo.
 */
package br.telnerio.commons.core.documentosfiscais.common;

import br.telnerio.commons.core.documentosfiscais.exception.UnicoServicoIndisponivelException;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.ConsultaProdutoImagemEcommerceTrayCommerce;
import br.telnerio.commons.modulo.r2d2rest.controller.EmbalagemController;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHeaders;
import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.LaxRedirectStrategy;
import org.apache.http.impl.client.ProxyAuthenticationStrategy;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("PMD")
public class UniRest<RESPONSE extends UniRestResponse> {

	/**
	 * Target of every request this instance sends; each send method passes it unchanged to the
	 * request constructor.
	 */
	private final String url;
	/**
	 * Supplies the SSL socket factory, the log directory and the initial proxy, so it must not be
	 * null: the constructor calls getProxy on it straight away.
	 */
	private final TransmissorUniRest transmissor;

	/**
	 * Type that JSON replies are parsed into and that is instantiated by reflection for forced
	 * empty responses. It is null when the two-argument constructor is used, so those instances
	 * suit only methods that never read it, such as getByteArray, getString and post(String).
	 */
	private final Class<RESPONSE> classe;
	/**
	 * Accepted status codes, searched in insertion order. It stays empty until addResponseCode or
	 * the first validation fills it.
	 */
	private final List<UniRestResponseCode> codigosHttp = new ArrayList<>();
	private String authorization;

	/**
	 * Defaults to true, so configuraHeader adds its header to every request unless this is
	 * switched off.
	 */
	private boolean contentTypeJson = true;
	/**
	 * When set, a reply that starts like an HTML page yields an empty RESPONSE that carries only
	 * the status code, instead of a JSON parse.
	 */
	private boolean forcarResponseQuandoHtml;
	private boolean tratarErroAilos;
	/**
	 * When set, getResponse returns an empty RESPONSE with the status code instead of null when
	 * the body is empty. getResponseComRedirect ignores it.
	 */
	private boolean forcarResponseQuandoSemCorpo;

	/**
	 * Timeout in seconds; zero or less leaves the library defaults in place. getHttpClientBuilder
	 * multiplies it by 1000 for the millisecond-based RequestConfig.
	 */
	private int timeOut;
	private Proxy proxy;

	public UniRest(String url, TransmissorUniRest transmissor) {
		this(null, url, transmissor);
	}

	public UniRest(Class<RESPONSE> classe, String url, TransmissorUniRest transmissor, String authorization) {
		this(classe, url, transmissor);
		setAuthorization(authorization);
	}

	public UniRest(Class<RESPONSE> classe, String url, TransmissorUniRest transmissor) {
		super();
		this.url = url;
		this.transmissor = transmissor;
		this.classe = classe;

		// Copies the transmitter's proxy only when one exists. A later setProxy call replaces it
		// for subsequent requests.
		if (transmissor.getProxy() != null) {
			setProxy(transmissor.getProxy());
		}
	}

	/**
	 * Duplicates are allowed, but validaRespostaHtttp returns only the first match. Adding any
	 * code also keeps 200 from being accepted implicitly: after addResponseCode(201, ...) a reply
	 * with status 200 is rejected.
	 */
	public void addResponseCode(int code, String message) {
		this.codigosHttp.add(new UniRestResponseCode(code, message));
	}

	/**
	 * Sends a bare GET with no headers, not even those from addOtherHeaders, and returns the raw
	 * body after the status check.
	 */
	public byte[] getByteArray() throws UnicoMensagemUsuarioException {
		HttpGet httpGet = new HttpGet(this.url);

		// A new client is built and closed on every call, so no connection or cookie is reused
		// between calls.
		try (CloseableHttpClient client = this.getHttpClientBuilder(this.transmissor.getSslConnectionSocketFactory()).build();
				CloseableHttpResponse respostaHttp = client.execute(httpGet)) {

			this.validaRespostaHtttp(respostaHttp);

			return this.getContentByteArray(respostaHttp.getEntity());
		} catch (IOException e) {
			throw new UnicoServicoIndisponivelException(EmbalagemController.IiIIiiiiiiIiiI(""),
					ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Same as getByteArray, but the request first goes through configuraHeader, so the JSON
	 * header, authorization and subclass headers are sent.
	 */
	public byte[] getByteArrayHeaders() throws UnicoMensagemUsuarioException {
		HttpGet httpGet = new HttpGet(this.url);

		this.configuraHeader(httpGet);

		try (CloseableHttpClient client = this.getHttpClientBuilder(this.transmissor.getSslConnectionSocketFactory()).build();
				CloseableHttpResponse respostaHttp = client.execute(httpGet)) {

			this.validaRespostaHtttp(respostaHttp);

			return this.getContentByteArray(respostaHttp.getEntity());
		} catch (IOException e) {
			throw new UnicoServicoIndisponivelException(EmbalagemController.IiIIiiiiiiIiiI(""),
					ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Envia a requisição POST.
	 *
	 * @param requestBean Contem o JSON para o corpo da mensagem.
	 * @return Interpreta a resposta da requisição pela classe filha da implementação (RESPONSE).
	 */
	public RESPONSE post(UniRestRequest requestBean) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		// A null bean sends the POST with no body at all.
		if (requestBean != null) {
			httpPost.setEntity(new StringEntity(JSONUtil.getJSONObject(requestBean).toString(), EmbalagemController.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpPost);

		return (RESPONSE) this.getResponse(httpPost);
	}

	/**
	 * Serialises the whole list as one JSON array for the body.
	 */
	public RESPONSE post(List<? extends UniRestRequest> requestBean) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		if (requestBean != null) {
			httpPost.setEntity(new StringEntity(JSONUtil.getJSONArray(requestBean).toString(), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpPost);

		return (RESPONSE) this.getResponse(httpPost);
	}

	/**
	 * Sends the map as a URL-encoded form body. configuraHeader is not called, so authorization
	 * and the addOtherHeaders headers are not added. A null or empty map sends a POST with neither
	 * body nor header.
	 */
	public RESPONSE post(Map<String, String> params) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		if (!Util.mapNullOrEmpty(params)) {
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			for (Map.Entry<String, String> map : params.entrySet()) {
				nameValuePairs.add(new BasicNameValuePair(map.getKey(), map.getValue()));
			}

			httpPost.addHeader(EmbalagemController.IiIIiiiiiiIiiI(""), "");

			try {
				// This single-argument constructor uses the entity's default charset, unlike
				// postComHeadersERedirect, which passes UTF-8 explicitly.
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e) {
				throw new UnicoMensagemUsuarioException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						EmbalagemController.IiIIiiiiiiIiiI(""));
			}
		}

		return (RESPONSE) this.getResponse(httpPost);
	}

	/**
	 * Posts form data through the redirect-following client. The contentType argument picks
	 * multipart or URL-encoded encoding and, for the URL-encoded case, the header value to send.
	 */
	public RESPONSE postComHeadersERedirect(Map<String, String> params, String contentType) throws UnicoMensagemUsuarioException {
		// Replacing null with an empty string lets the equalsIgnoreCase test and addHeader below
		// run without a null argument.
		if (contentType == null) {
			contentType = "";
		}

		HttpPost httpPost = new HttpPost(this.url);
		// Subclass headers go on before the body; the authorization field is not added by this
		// method.
		this.addOtherHeaders(httpPost);

		if (!Util.mapNullOrEmpty(params)) {
			// The match is case-insensitive. Any other value, including the empty string, falls
			// through to URL-encoded form data.
			if (ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("").equalsIgnoreCase(contentType)) {
				// Each map entry becomes a text/plain UTF-8 part. The built entity carries its own
				// multipart content type, so no explicit header is added on this path.
				MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
				entityBuilder.setCharset(StandardCharsets.UTF_8);

				for (Map.Entry<String, String> map : params.entrySet()) {
					entityBuilder.addTextBody(map.getKey(), map.getValue(), ContentType.TEXT_PLAIN.withCharset(StandardCharsets.UTF_8));
				}

				HttpEntity entity = entityBuilder.build();
				httpPost.setEntity(entity);

			} else {
				List<NameValuePair> nameValuePairs = new ArrayList<>();
				for (Map.Entry<String, String> map : params.entrySet()) {
					nameValuePairs.add(new BasicNameValuePair(map.getKey(), map.getValue()));
				}

				HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, StandardCharsets.UTF_8);
				httpPost.setEntity(entity);

				// On this path the caller's contentType is sent as a header value, even when it
				// was empty.
				httpPost.addHeader(EmbalagemController.IiIIiiiiiiIiiI(""), contentType);
			}
		}

		return (RESPONSE) this.getResponseComRedirect(httpPost);
	}

	/**
	 * Like getResponse, but runs on the client from getHttpClientBuilderComRedirect, so redirects
	 * are followed and cookies set during them are kept for the rest of this one call.
	 */
	public RESPONSE getResponseComRedirect(HttpUriRequest uriRequest) throws UnicoMensagemUsuarioException {
		try (CloseableHttpClient client = this.getHttpClientBuilderComRedirect(this.transmissor.getSslConnectionSocketFactory()).build();
				CloseableHttpResponse respostaHttp = client.execute(uriRequest)) {

			final RESPONSE response;
			// The body is read before the status is checked, so the logging step below also
			// records bodies of rejected replies.
			final String content = this.getContentJson(respostaHttp.getEntity());

			this.gravarRetornoEmArquivo(content);

			// Throws when the status is not accepted. Because the catch below takes every
			// Throwable, that exception reaches the caller rewrapped, with its message passed on
			// through getMensagemFalha.
			final UniRestResponseCode code = this.validaRespostaHtttp(respostaHttp);

			if (!Util.stringNullOrEmpty(content)) {
				// Tests four literal prefixes inline instead of calling isJson, so overriding
				// isJson does not change this method.
				if (this.forcarResponseQuandoHtml && (content.startsWith(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
						|| content.startsWith(EmbalagemController.IiIIiiiiiiIiiI(""))
						|| content.startsWith(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
						|| content.startsWith(EmbalagemController.IiIIiiiiiiIiiI("")))) {
					// With tratarErroAilos set, an HTML reply containing the first marker is
					// turned into a user message. The message is cut from a fixed offset past that
					// marker up to the next end marker, then HTML-unescaped. If the end marker is
					// missing, indexOf gives -1 and substring throws, which the catch below
					// rewraps.
					if (this.tratarErroAilos) {
						if (content.contains(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))) {
							throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""),
									StringEscapeUtils.unescapeHtml4(content.substring(
											content.indexOf(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")) + 47,
											content.indexOf(EmbalagemController.IiIIiiiiiiIiiI(""),
													content.indexOf(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")) + 48))));
						}
						// Without the expected marker the HTML reply is rejected outright. Like
						// the exception above, it leaves through the catch block and is rewrapped
						// there.
						if (!content.contains(EmbalagemController.IiIIiiiiiiIiiI(""))) {
							throw new UnicoMensagemUsuarioException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
									EmbalagemController.IiIIiiiiiiIiiI(""));
						}
					}
					// Needs a public or accessible no-argument constructor on classe; reflection
					// failures are rewrapped by the catch below.
					response = this.classe.getDeclaredConstructor().newInstance();
					response.setResponseCode(code);
				} else {
					response = JSONUtil.getObject(content, this.classe);
					response.setResponseCode(code);
				}
			} else {
				// An empty or missing body always gives null here; forcarResponseQuandoSemCorpo
				// plays no part in this method.
				response = null;
			}

			return response;
		} catch (Throwable t) {
			throw new UnicoServicoIndisponivelException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), this.getMensagemFalha(t), t);
		}
	}

	/**
	 * Two modes, chosen by getParametrosPost. When it returns a string, that string is the form
	 * body and the params map is sent as request headers. Otherwise the map is the URL-encoded
	 * body.
	 */
	public RESPONSE postComHeaders(Map<String, String> params) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		String parametrosPost = this.getParametrosPost();
		if (parametrosPost != null) {
			// In this mode each map entry becomes a header, for example {"X-Id": "7"} adds header
			// X-Id: 7.
			if (!Util.mapNullOrEmpty(params)) {
				for (Map.Entry<String, String> map : params.entrySet()) {
					httpPost.addHeader(map.getKey(), map.getValue());
				}
			}
			// Uses the standard Authorization header name, unlike configuraHeader, post(String)
			// and postXml.
			if (!Util.stringNullOrEmpty(this.authorization)) {
				httpPost.addHeader(HttpHeaders.AUTHORIZATION, this.authorization);
			}
			this.addOtherHeaders(httpPost);
			// The subclass-supplied string is sent as-is with the form content type, so it must
			// already be URL-encoded.
			httpPost.setEntity(new StringEntity(parametrosPost, ContentType.APPLICATION_FORM_URLENCODED));
		} else if (!Util.mapNullOrEmpty(params)) {
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			for (Map.Entry<String, String> map : params.entrySet()) {
				nameValuePairs.add(new BasicNameValuePair(map.getKey(), map.getValue()));
			}

			httpPost.addHeader(EmbalagemController.IiIIiiiiiiIiiI(""), "");

			this.addOtherHeaders(httpPost);

			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			} catch (UnsupportedEncodingException e) {
				throw new UnicoMensagemUsuarioException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
						EmbalagemController.IiIIiiiiiiIiiI(""));
			}
		}

		return (RESPONSE) this.getResponse(httpPost);
	}

	/**
	 * Sends a caller-built string body and returns the raw reply text after the status check. Its
	 * header set is written out inline rather than taken from configuraHeader, so the
	 * contentTypeJson flag has no effect here.
	 */
	public String post(String mensagem) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		httpPost.setEntity(new StringEntity(mensagem, ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));

		httpPost.addHeader(EmbalagemController.IiIIiiiiiiIiiI(""), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));

		if (!Util.stringNullOrEmpty(this.authorization)) {
			httpPost.addHeader("", this.authorization);
		}

		this.addOtherHeaders(httpPost);

		return this.getResponseString(httpPost);
	}

	/**
	 * Same flow as post(String), but it adds two fixed headers before the optional authorization
	 * and the subclass headers.
	 */
	public String postXml(String mensagem) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		httpPost.setEntity(new StringEntity(mensagem, EmbalagemController.IiIIiiiiiiIiiI("")));

		httpPost.addHeader(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), "");
		httpPost.addHeader(EmbalagemController.IiIIiiiiiiIiiI(""), "");

		if (!Util.stringNullOrEmpty(this.authorization)) {
			httpPost.addHeader("", this.authorization);
		}

		this.addOtherHeaders(httpPost);

		return this.getResponseString(httpPost);
	}

	/**
	 * Envia a requisição POST e interpreta a resposta como lista de oblejtos "RESPONSE".
	 *
	 * @param requestBean - Contem o JSON para o corpo da mensagem.
	 * @return - Interpreta a resposta da requisição pela classe filha da implementação (RESPONSE).
	 */
	public List<RESPONSE> postList(UniRestRequest requestBean) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		// A null bean sends no body. The reply is parsed as a JSON array by getResponseList, which
		// skips the status check.
		if (requestBean != null) {
			httpPost.setEntity(new StringEntity(JSONUtil.getJSONObject(requestBean).toString(), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpPost);

		return this.getResponseList(httpPost);
	}

	/**
	 * Envia a requisição POST e interpreta a resposta como uma String.
	 *
	 * @param requestBean - Contem o JSON para o corpo da mensagem.
	 * @return Interpreta a resposta da requisição como uma String.
	 */
	public String postRespostaString(UniRestRequest requestBean) throws UnicoMensagemUsuarioException {
		HttpPost httpPost = new HttpPost(this.url);

		// Same body rules as post(UniRestRequest), but the raw reply text is returned without JSON
		// parsing.
		if (requestBean != null) {
			httpPost.setEntity(new StringEntity(JSONUtil.getJSONObject(requestBean).toString(), EmbalagemController.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpPost);

		return this.getResponseString(httpPost);
	}

	/**
	 * Envia uma requisição GET.
	 */
	public RESPONSE get() throws UnicoMensagemUsuarioException {
		HttpGet httpGet = new HttpGet(this.url);
		this.configuraHeader(httpGet);

		return (RESPONSE) this.getResponse(httpGet);
	}

	public RESPONSE getComBody(UniRestRequest requestBean) throws UnicoMensagemUsuarioException {
		// HttpGet cannot carry an entity, so an entity-enclosing GET variant is used here to send
		// a JSON body with a GET.
		HttpGetComBody httpGet = new HttpGetComBody(this.url);

		if (requestBean != null) {
			httpGet.setEntity(new StringEntity(JSONUtil.getJSONObject(requestBean).toString(), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpGet);

		return (RESPONSE) this.getResponse(httpGet);
	}

	/**
	 * Envia uma requisição GET e responde uma String JSON.
	 */
	public String getString() throws UnicoMensagemUsuarioException {
		HttpGet httpGet = new HttpGet(this.url);
		this.configuraHeader(httpGet);

		return this.getResponseString(httpGet);
	}

	/**
	 * Envia uma requisição GET e interpreta a resposta como uma lista de objetos "RESPONSE".
	 */
	public List<RESPONSE> getList() throws UnicoMensagemUsuarioException {
		HttpGet httpGet = new HttpGet(this.url);
		this.configuraHeader(httpGet);

		return this.getResponseList(httpGet);
	}

	public RESPONSE put(UniRestRequest requestBean) throws UnicoMensagemUsuarioException {
		HttpPut httpPut = new HttpPut(this.url);
		if (requestBean != null) {
			httpPut.setEntity(new StringEntity(JSONUtil.getJSONObject(requestBean).toString(), EmbalagemController.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpPut);

		return (RESPONSE) this.getResponse(httpPut);
	}

	public RESPONSE delete(UniRestRequest requestBean) throws UnicoMensagemUsuarioException {
		// Uses the entity-enclosing variant so that a JSON body can travel with the request.
		HttpDeleteComBody httpDelete = new HttpDeleteComBody(this.url);
		if (requestBean != null) {
			httpDelete.setEntity(new StringEntity(JSONUtil.getJSONObject(requestBean).toString(), ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpDelete);

		return (RESPONSE) this.getResponse(httpDelete);
	}

	public RESPONSE patch(UniRestRequest requestBean) throws UnicoMensagemUsuarioException {
		HttpPatch httpPatch = new HttpPatch(this.url);
		if (requestBean != null) {
			httpPatch.setEntity(new StringEntity(JSONUtil.getJSONObject(requestBean).toString(), EmbalagemController.IiIIiiiiiiIiiI("")));
		} else {
			// A null bean still sends an empty string entity, unlike patch(List), which sends no
			// body when the list is null.
			httpPatch.setEntity(new StringEntity("", ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpPatch);

		return (RESPONSE) this.getResponse(httpPatch);
	}

	public RESPONSE patch(List<? extends UniRestRequest> requestBean) throws UnicoMensagemUsuarioException {
		HttpPatch httpPatch = new HttpPatch(this.url);
		if (requestBean != null) {
			httpPatch.setEntity(new StringEntity(JSONUtil.getJSONArray(requestBean).toString(), EmbalagemController.IiIIiiiiiiIiiI("")));
		}

		this.configuraHeader(httpPatch);

		return (RESPONSE) this.getResponse(httpPatch);
	}

	/**
	 * Configura o cabeçalho das requisições.
	 */
	private void configuraHeader(HttpUriRequest httpRequestBase) {
		// Order matters only in that subclass headers come last; addHeader appends rather than
		// replaces, so a header added again by addOtherHeaders is sent twice.
		if (this.contentTypeJson) {
			httpRequestBase.addHeader(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), EmbalagemController.IiIIiiiiiiIiiI(""));
		}

		if (!Util.stringNullOrEmpty(this.authorization)) {
			httpRequestBase.addHeader("", this.authorization);
		}

		this.addOtherHeaders(httpRequestBase);
	}

	/**
	 * Hook for subclasses; called last by configuraHeader and directly by several post variants.
	 * The default adds nothing.
	 */
	public void addOtherHeaders(HttpUriRequest httpRequestBase) {
		// Implementação opcional
	}

	/**
	 * Corpo (formulário) enviado por postComHeaders no lugar dos parâmetros; null usa os parâmetros.
	 */
	protected String getParametrosPost() {
		// Default null makes postComHeaders use the params map as the body.
		return null;
	}

	/**
	 * Indica se o retorno pode ser lido como JSON (não é uma página HTML).
	 */
	protected boolean isJson(String jsonRetorno) {
		// A null reply counts as JSON, so callers that test emptiness first are not affected. Any
		// text starting with one of the three prefixes counts as non-JSON.
		return jsonRetorno == null || !(jsonRetorno.startsWith(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""))
				|| jsonRetorno.startsWith(EmbalagemController.IiIIiiiiiiIiiI(""))
				|| jsonRetorno.startsWith(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")));
	}

	/**
	 * Faz a requisição correspondente e retorna a resposta interpretada como o objeto "RESPONSE".
	 *
	 * @param uriRequest - Requisição a ser enviada.
	 * @return retorna a resposta interpretada como um objeto da classe "RESPONSE"
	 */
	public RESPONSE getResponse(HttpUriRequest uriRequest) throws UnicoMensagemUsuarioException {
		// Errors from the proxy port parse, client creation, the request itself, body reading,
		// status validation and JSON parsing all end in the single catch below.
		try (CloseableHttpClient client = this.getHttpClientBuilder(this.transmissor.getSslConnectionSocketFactory()).build();
				CloseableHttpResponse respostaHttp = client.execute(uriRequest)) {

			final RESPONSE response;
			final String content = this.getContentJson(respostaHttp.getEntity());

			this.gravarRetornoEmArquivo(content);

			// The returned code is the accepted entry that matched, so the RESPONSE carries its
			// configured message, not only the number.
			UniRestResponseCode code = this.validaRespostaHtttp(respostaHttp);
			if (!Util.stringNullOrEmpty(content)) {
				//Se não conseguir devolver o objeto, devolve aenas o código de erro.
				if (this.forcarResponseQuandoHtml && !this.isJson(content)) {
					response = this.classe.getDeclaredConstructor().newInstance();
					response.setResponseCode(code);
				} else {
					response = JSONUtil.getObject(content, this.classe);
					response.setResponseCode(code);
				}
			} else {
				// Example: a reply with status 204 and no body, with 204 accepted, gives an empty
				// RESPONSE holding code 204 when the flag is set, and null otherwise.
				if (this.forcarResponseQuandoSemCorpo) {
					response = this.classe.getDeclaredConstructor().newInstance();
					response.setResponseCode(code);
				} else {
					response = null;
				}
			}

			return response;
		} catch (Throwable t) {
			// Every failure, including rejected status codes and reflection errors, reaches the
			// caller as this exception type, with a message chosen by getMensagemFalha.
			throw new UnicoServicoIndisponivelException(EmbalagemController.IiIIiiiiiiIiiI(""), this.getMensagemFalha(t), t);
		}
	}

	/**
	 * Faz a requisição correspondente e retorna a resposta interpretada como uma String JSON.
	 *
	 * @param uriRequest - Requisição a ser enviada.
	 * @return retorna a resposta interpretada como uma String
	 */
	public String getResponseString(HttpUriRequest uriRequest) throws UnicoMensagemUsuarioException {
		// Unlike getResponse, nothing is written to the log file and only IOException is
		// translated here.
		try (CloseableHttpClient client = this.getHttpClientBuilder(this.transmissor.getSslConnectionSocketFactory()).build();
				CloseableHttpResponse respostaHttp = client.execute(uriRequest)) {

			this.validaRespostaHtttp(respostaHttp);

			// Returns null when the reply has no entity.
			return this.getContentJson(respostaHttp.getEntity());

		} catch (IOException e) {
			throw new UnicoServicoIndisponivelException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					EmbalagemController.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Faz a requisição correspondente e retorna a resposta interpretada como uma lista de objeto "RESPONSE".
	 *
	 * @param uriRequest - Requisição a ser enviada.
	 * @return retorna a resposta interpretada como uma lista de objetos "RESPONSE"
	 */
	public List<RESPONSE> getResponseList(HttpUriRequest uriRequest) throws UnicoMensagemUsuarioException {
		// No status check runs here. The body is logged and parsed as a JSON collection of classe
		// whatever the status, and an empty body gives null.
		try (CloseableHttpClient client = this.getHttpClientBuilder(this.transmissor.getSslConnectionSocketFactory()).build();
				CloseableHttpResponse respostaHttp = client.execute(uriRequest)) {

			final List<RESPONSE> response;
			final String content = this.getContentJson(respostaHttp.getEntity());

			this.gravarRetornoEmArquivo(content);

			if (!Util.stringNullOrEmpty(content)) {
				response = JSONUtil.getObjectCollection(content, this.classe);

			} else {
				response = null;
			}

			return response;
		} catch (IOException e) {
			throw new UnicoServicoIndisponivelException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					EmbalagemController.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Verifica o código da resposta HTTP: dispara exception se o código não estiver entre os códigos aceitos (por padrão, apenas 200).
	 *
	 * @param httpResponse resposta HTTP.
	 * @throws UnicoMensagemUsuarioException
	 */
	protected UniRestResponseCode validaRespostaHtttp(CloseableHttpResponse httpResponse) throws UnicoMensagemUsuarioException {
		// Example with no codes registered: 200 is added to the list and kept there, a 404 reply
		// throws with the code and reason phrase in the message, and a 200 reply returns the added
		// entry.
		StatusLine statusLine = httpResponse.getStatusLine();
		// This is the only place 200 becomes a default. The list change persists, so later calls
		// on the same instance see it as a registered code.
		if (this.codigosHttp.isEmpty()) {
			this.codigosHttp.add(new UniRestResponseCode(200, ""));
		}
		//Procura o código recebido entre os códigos aceitos.
		Optional<UniRestResponseCode> optionalUniRestResponseCode = this.codigosHttp.stream().filter(p -> p.getCode() == statusLine.getStatusCode()).findFirst();

		// A missing match is the only failure case; any status in the list passes, including error
		// statuses registered through addResponseCode.
		if (optionalUniRestResponseCode.orElse(null) == null) {
			throw new UnicoServicoIndisponivelException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(0, EmbalagemController.IiIIiiiiiiIiiI("")).append(statusLine.getStatusCode())
							.append(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(statusLine.getReasonPhrase()).toString());
		}

		return optionalUniRestResponseCode.orElse(null);
	}

	/**
	 * Recebe o retorno da API e o transforma em String para posteriormente poder ser convertido em JSON.
	 */
	private String getContentJson(HttpEntity responseEntity) throws UnicoMensagemUsuarioException {
		// A reply without an entity, such as a 204, yields null, which callers treat as an empty
		// body.
		if (responseEntity == null) {
			return null;
		}
		try {
			// Decodes using the charset the entity declares, or the library default when none is
			// declared, and consumes the stream, so the body can be read only once.
			return EntityUtils.toString(responseEntity);
		} catch (IOException ioex) {
			throw new UnicoMensagemUsuarioException(EmbalagemController.IiIIiiiiiiIiiI(""), ioex);
		}
	}

	/**
	 * Recebe o retorno da API e o transforma em um "byte array".
	 */
	private byte[] getContentByteArray(HttpEntity responseEntity) throws UnicoMensagemUsuarioException {
		try {
			return EntityUtils.toByteArray(responseEntity);
		} catch (IOException ioex) {
			throw new UnicoMensagemUsuarioException(ConsultaProdutoImagemEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), ioex);
		}
	}

	public void setTimeOut(int timeOut) {
		this.timeOut = timeOut;
	}

	public void setProxy(Proxy proxy) {
		this.proxy = proxy;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	/**
	 * Picks the most useful text for the wrapping exception. Example: a NullPointerException with
	 * no message and no cause yields "NullPointerException", while an exception with message
	 * "timeout" yields "timeout".
	 */
	private String getMensagemFalha(Throwable t) {
		if (!Util.stringNullOrEmpty(t.getMessage())) {
			return t.getMessage();
		} else if (t.getCause() != null) {
			return t.getCause().toString();
		} else {
			return t.getClass().getSimpleName();
		}
	}

	/**
	 * Writes the raw reply to disk only outside the web environment and only when the transmitter
	 * has a log directory.
	 */
	protected void gravarRetornoEmArquivo(String content) {
		if (!UnicoSistema.isWeb() && !Util.stringNullOrEmpty(this.transmissor.getDiretorioLogXml())) {

			// Runs outside the try, so a failure to create the directory is not caught here.
			Util.criarDiretorio(this.transmissor.getDiretorioLogXml());

			try {
				// The file name comes from the response class's simple name, so every request
				// parsed into the same class overwrites the same file. A null classe or null
				// content throws inside this try and is only logged.
				Path path = Paths.get(this.transmissor.getDiretorioLogXml() + Util.fileSeparator + this.classe.getSimpleName() + EmbalagemController.IiIIiiiiiiIiiI(""));
				// TRUNCATE_EXISTING keeps only the latest reply rather than appending to earlier
				// ones.
				Files.write(path, content.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
			} catch (Throwable e) {
				// Any write failure is logged and swallowed so that logging never breaks the
				// request.
				LogSistema.escreveErroFatal(e);
			}
		}
	}

	/**
	 * Builds a client configured from the current field values, so setters called before a request
	 * affect only requests sent after them.
	 */
	private HttpClientBuilder getHttpClientBuilder(SSLConnectionSocketFactory sslConnectionSocketFactory) {
		HttpClientBuilder clientBuilder = HttpClientBuilder.create();

		if (this.timeOut > 0) {
			// Example: timeOut 30 gives 30000 ms, applied alike to connecting, to leasing a
			// connection and to waiting for data.
			int timeOut = this.timeOut * 1000;

			RequestConfig requestConfig = RequestConfig.custom()
					.setConnectTimeout(timeOut)
					.setConnectionRequestTimeout(timeOut)
					.setSocketTimeout(timeOut).build();
			clientBuilder.setDefaultRequestConfig(requestConfig);
		}

		if (this.proxy != null) {
			CredentialsProvider credsProvider = new BasicCredentialsProvider();
			// The port is stored as text and parsed on every build; a non-numeric port throws
			// NumberFormatException. Proxy credentials are scoped to that host and port only.
			credsProvider.setCredentials(new AuthScope(this.proxy.getHost(), Integer.parseInt(this.proxy.getPort())),
					new UsernamePasswordCredentials(this.proxy.getUser(), this.proxy.getPassword()));

			clientBuilder.setProxy(new HttpHost(this.proxy.getHost(), Integer.parseInt(this.proxy.getPort())))
					.setProxyAuthenticationStrategy(new ProxyAuthenticationStrategy())
					.setDefaultCredentialsProvider(credsProvider)
			;
		}

		// A null factory leaves the library's default SSL setup in place.
		if (sslConnectionSocketFactory != null) {
			clientBuilder.setSSLSocketFactory(sslConnectionSocketFactory);
		}

		return clientBuilder;
	}

	/**
	 * Duplicates the timeout, proxy and SSL setup of getHttpClientBuilder, so a change to one
	 * builder must be copied to the other.
	 */
	private HttpClientBuilder getHttpClientBuilderComRedirect(SSLConnectionSocketFactory sslConnectionSocketFactory) {
		HttpClientBuilder clientBuilder = HttpClientBuilder.create();

		if (this.timeOut > 0) {
			int timeOut = this.timeOut * 1000;

			RequestConfig requestConfig = RequestConfig.custom()
					.setConnectTimeout(timeOut)
					.setConnectionRequestTimeout(timeOut)
					.setSocketTimeout(timeOut).build();
			clientBuilder.setDefaultRequestConfig(requestConfig);
		}

		if (this.proxy != null) {
			CredentialsProvider credsProvider = new BasicCredentialsProvider();
			credsProvider.setCredentials(new AuthScope(this.proxy.getHost(), Integer.parseInt(this.proxy.getPort())),
					new UsernamePasswordCredentials(this.proxy.getUser(), this.proxy.getPassword()));

			clientBuilder.setProxy(new HttpHost(this.proxy.getHost(), Integer.parseInt(this.proxy.getPort())))
					.setProxyAuthenticationStrategy(new ProxyAuthenticationStrategy())
					.setDefaultCredentialsProvider(credsProvider)
			;
		}

		if (sslConnectionSocketFactory != null) {
			clientBuilder.setSSLSocketFactory(sslConnectionSocketFactory);
		}

		// A fresh cookie store per client keeps cookies only across the redirects of one call.
		// LaxRedirectStrategy also follows redirects answering POST requests.
		return clientBuilder
				.setDefaultCookieStore(new BasicCookieStore())
				.setRedirectStrategy(new LaxRedirectStrategy());
	}

	public void setContentTypeJson(boolean contentTypeJson) {
		this.contentTypeJson = contentTypeJson;
	}

	public void setForcarResponseQuandoHtml(boolean forcarResponseQuandoHtml) {
		this.forcarResponseQuandoHtml = forcarResponseQuandoHtml;
	}

	public void setForcarResponseQuandoSemCorpo(boolean forcarResponseQuandoSemCorpo) {
		this.forcarResponseQuandoSemCorpo = forcarResponseQuandoSemCorpo;
	}

	public void setTratarErroAilos(boolean tratarErroAilos) {
		this.tratarErroAilos = tratarErroAilos;
	}

	//<editor-fold desc="estrutura http" defaultstate="collapsed">

	// =================================================================================
	// Estrutura Http

	private static class HttpDeleteComBody extends HttpEntityEnclosingRequestBase {

		/**
		 * Entity-enclosing request so that a body can be attached; the HTTP method sent is
		 * whatever getMethod returns.
		 */
		HttpDeleteComBody(String url) {
			super();
			this.setURI(URI.create(url));
		}

		@Override
		public String getMethod() {
			return "";
		}
	}

	private static class HttpGetComBody extends HttpEntityEnclosingRequestBase {

		/**
		 * URI.create throws IllegalArgumentException for a malformed URL, at construction time,
		 * before any client is built.
		 */
		HttpGetComBody(String url) {
			super();
			this.setURI(URI.create(url));
		}

		@Override
		public String getMethod() {
			return HttpGet.METHOD_NAME;
		}
	}

	/**
	 * Decifra um texto usando como chave o nome do método e da classe que fez a chamada.
	 */
	public static String decodeString(Object s) {
		// Frame 1 of a freshly created throwable's stack trace is the direct caller. The key
		// therefore depends on where the call sits, and moving a call to another method or class
		// changes the result.
		final StackTraceElement ste = new LinkageError().getStackTrace()[1];
		final String key = new StringBuffer(ste.getMethodName()).append(ste.getClassName()).toString();
		// Both text and key are walked from their last character backwards.
		final int initial = key.length() - 1;
		final String text = (String) s;
		// The output has the same length as the input; a non-String argument fails on the cast
		// above with ClassCastException.
		final char[] flip = new char[text.length()];

		int size = initial;
		int last = initial;

		// Two fixed masks: s2 is applied to the first character of each pair and s1 to the second.
		int s1 = (3 ^ 5) << 4 ^ (1 ^ 3 ^ 5);
		int s2 = (3 ^ 5) << 4 ^ (5 >> 1 ^ 5);

		// Each key character serves two text characters. Example: text length 5, key length 3
		// gives text indexes 4 and 3 with key index 2, indexes 2 and 1 with key index 1, and index
		// 0 with key index 0.
		for (int i = text.length() - 1; i >= 0;) {
			flip[i] = (char) (s2 ^ (text.charAt(i) ^ key.charAt(size)));
			i--;

			// Stops here when the text has an odd length, so the last pair is only half used.
			if (i < 0) {
				break;
			}

			flip[i] = (char) (s1 ^ (text.charAt(i) ^ key.charAt(size)));
			i--;
			size--;

			// When the key runs out it wraps back to its last character, so text longer than twice
			// the key reuses the key cyclically.
			if (size < 0) {
				size = last;
			}
		}

		return new String(flip);
	}

	// </editor-fold> =================================================================================

}
