/*
 * Acts as the client side of a remote web service, with one public method per remote operation.
 * Most methods build a JSON body, encrypt it with wrapperComunicationService and send it through
 * oAuth2Client. A few build their own Jersey WebResource on getEnderecoWS() plus a path instead.
 * Every method checks the reply with readResponse and reads it with decryptJson, except those that
 * parse the raw entity string. Failures surface differently by method: some return null, false, ""
 * or a failed result object, and others throw UnicoMensagemUsuarioException. The only state is the
 * pair of final fields set up once by the constructors and shared by all calls.
 */
package br.telnerio.commons.core.logtracker.service;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineDTO;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineRequest;
import br.telnerio.commons.core.logtracker.cotacaoonline.CotacaoOnlineResponse;
import br.telnerio.commons.core.logtracker.novidade.OportunidadeVendaRequest;
import br.telnerio.commons.core.logtracker.pojo.DiferencaLicencaContrato;
import br.telnerio.commons.core.logtracker.pojo.InfoLicenca;
import br.telnerio.commons.core.logtracker.pojo.MillenniumFalconDTO;
import br.telnerio.commons.core.logtracker.retorno.ExternalOAuth2Token;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaCertificado;
import br.telnerio.commons.core.logtracker.retorno.RetornoConsultaDocumentacao;
import br.telnerio.commons.core.logtracker.retorno.RetornoInstalarLicenca;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOk;
import br.telnerio.commons.core.logtracker.retorno.RetornoIsItOkFilial;
import br.telnerio.commons.core.logtracker.retorno.RetornoParametrosCertificado;
import br.telnerio.commons.core.logtracker.retorno.RetornoPedidoInstalacao;
import br.telnerio.commons.core.logtracker.retorno.RetornoReinstalacao;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.StringUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ArtigoWiki;
import br.telnerio.commons.domain.pojo.ArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.HistoricoConsultaArtigoWikiRequest;
import br.telnerio.commons.domain.pojo.Novidade;
import br.telnerio.commons.domain.pojo.enuns.TipoSistemaArtigoWiki;
import br.telnerio.commons.domain.pojo.enuns.externaloauth2.ExternalTokenType;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido.AlteraPedidoEcommerceMagazord;
import br.telnerio.commons.modulo.uniplusshop.googlemerchant.ItemFeed;
import br.telnerio.commons.tools.recursos.RecursoExternoRetorno;

import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClienteService {

	/**
	 * Largest query length, in characters, that consultarDocumentacaoLeia sends; longer queries
	 * are cut to this many characters rather than rejected.
	 */
	public static final int MAXIMO_PERGUNTA_DOCUMENTACAO = 1000;

	/**
	 * Owns the Jersey client plus the encrypt, decrypt and response-check helpers used by every
	 * method. Its client is also handed to oAuth2Client, so both paths go through the same client
	 * object.
	 */
	private final WrapperComunicationService wrapperComunicationService;
	/**
	 * Built once in the constructor with the service address read at that moment. A later change
	 * to the address property reaches the methods that call getEnderecoWS() on each request, but
	 * not the address already passed in here.
	 */
	private final OAuth2Client               oAuth2Client;

	/**
	 * Uses a WrapperComunicationService with no proxy and leaves the client's timeouts as
	 * WrapperComunicationService sets them.
	 */
	public ClienteService() {
		wrapperComunicationService = new WrapperComunicationService();
		oAuth2Client               = criarOAuth2Client(wrapperComunicationService);
	}

	/**
	 * The OAuth2Client gets the wrapper's client and the current service address; the remaining
	 * constructor arguments are passed as fixed literals. Callers must build
	 * wrapperComunicationService first, which both constructors do on the line before.
	 */
	private OAuth2Client criarOAuth2Client(final WrapperComunicationService wrapperComunicationService) {
		return new OAuth2Client(
			wrapperComunicationService.getCliente(),
			"",
			"",
			getEnderecoWS(),
			"",
			""
		);
	}

	/**
	 * Routes traffic through the given proxy and applies timeOut as both connect and read timeout.
	 * The OAuth2Client is created before the timeouts are set; it still sees them only if it keeps
	 * the same client object.
	 */
	public ClienteService(int timeOut, Proxy proxy) {
		wrapperComunicationService = new WrapperComunicationService(proxy);
		oAuth2Client = criarOAuth2Client(wrapperComunicationService);
		// timeOut is passed on unchanged; Jersey's client reads these values as milliseconds, so
		// 30000 means 30 seconds for each limit.
		int timeOutMilis = timeOut;
		// Connect and read limits are set to the same value, so a slow server and an unreachable
		// one give up after the same delay.
		wrapperComunicationService.getCliente().setConnectTimeout(timeOutMilis);
		wrapperComunicationService.getCliente().setReadTimeout(timeOutMilis);
	}

	/**
	 * Consulta a documentação.
	 *
	 * @param query Pesquisa. Número máximo de {@link #MAXIMO_PERGUNTA_DOCUMENTACAO} caracteres.
	 */
	public RetornoConsultaDocumentacao consultarDocumentacaoLeia(String query, String qa, String sistema, String orderBy, int page) {
		// A null query is treated as empty, and a non-null one is trimmed. As a result, "   "
		// becomes "" and takes the early return below.
		if(query == null) {
			query = "";
		} else {
			query = query.trim();
		}
		// No request is sent when the query is empty or qa is null or empty. The not-consulted
		// result carries one of two messages, picked by which of the two checks failed; the query
		// check is tested first.
		if(query.isEmpty() || Util.stringNullOrEmpty(qa)) {
			return RetornoConsultaDocumentacao.naoConsultada(
				query.isEmpty() ? ItemFeed.IiIIiiiiiiIiiI("")
								: AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
		// Truncation happens after trimming, so a 1500-character query becomes its first 1000
		// characters, and the server never receives more than MAXIMO_PERGUNTA_DOCUMENTACAO.
		if(query.length() > MAXIMO_PERGUNTA_DOCUMENTACAO) {
			query = query.substring(0, MAXIMO_PERGUNTA_DOCUMENTACAO);
		}
		// Only RuntimeException is caught here. Any client or JSON failure raised inside turns
		// into a not-consulted result instead of escaping to the caller.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(ItemFeed.IiIIiiiiiiIiiI(""), query);
			jsonObject.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), qa);
			jsonObject.put(ItemFeed.IiIIiiiiiiIiiI(""), sistema);
			jsonObject.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), orderBy);
			jsonObject.put(ItemFeed.IiIIiiiiiiIiiI(""), page);
			// This call uses the non-repeating variant of the OAuth2Client request. Status and raw
			// entity are handed to RetornoConsultaDocumentacao.de unchanged, with no readResponse
			// or decryptJson step.
			ClientResponse response = oAuth2Client.getOAuth2ClientResponseSemRepetir(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), jsonObject.toString(), ItemFeed.IiIIiiiiiiIiiI(""));
			return RetornoConsultaDocumentacao.de(response.getStatus(), response.getEntity(String.class));
		} catch (RuntimeException e) {
			// The message joins the simple class names of the exception and, when present, its
			// cause. For example, a ClientHandlerException caused by a ConnectException gives
			// "ClientHandlerExceptionConnectException", and one with no cause gives just
			// "ClientHandlerException".
			Throwable c = e.getCause() != null ? e.getCause() : e;
			return RetornoConsultaDocumentacao.naoConsultada( e.getClass().getSimpleName() + (c != e ? c.getClass().getSimpleName() : ""));
		}
	}

	/**
	 * Returns nothing, so a caller cannot tell success from failure. A non-200 status is written
	 * to the system log, and client or JSON exceptions are logged as fatal and swallowed.
	 */
	public void preRegistrarCertificado(String aplicacao, String chave, String certificado) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), chave);
			jsonObject.put(ItemFeed.IiIIiiiiiiIiiI(""), certificado);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + aplicacao + ItemFeed.IiIIiiiiiiIiiI(""), jsonObject.toString(), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// Only HTTP 200 counts as success here; any other status, including other 2xx codes,
			// is logged with its number.
			if (oAuth2ClientResponse.getStatus() != ClientResponse.Status.OK.getStatusCode())
				LogSistema.escreve(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + oAuth2ClientResponse.getStatus());
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
		}
	}

	/**
	 * Sends a GET with an empty body to a route built from aplicacao and tipo. It returns null on
	 * a non-200 status, on an empty body, or after a logged client or JSON error.
	 */
	public RetornoConsultaCertificado consultarCertificado(String aplicacao, String tipo) {
		try {
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI("") + aplicacao + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + tipo, "", "GET");
			if (oAuth2ClientResponse.getStatus() != ClientResponse.Status.OK.getStatusCode()) {
				LogSistema.escreve(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + oAuth2ClientResponse.getStatus());
			} else {
				// The entity is parsed as plain JSON without decryptJson, so this route is
				// expected to answer unencrypted.
				String entity = oAuth2ClientResponse.getEntity(String.class);
				if(!Util.stringNullOrEmpty(entity)) {
					return JSONUtil.getObject(new JSONObject(entity), RetornoConsultaCertificado.class);
				}
			}
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
		}
		return null;
	}

	/**
	 * Works the same way as consultarCertificado, with a route built from aplicacao alone. The
	 * result is null unless the status is 200 and the body is non-empty JSON.
	 */
	public RetornoParametrosCertificado consultarParametrosCertificado(String aplicacao) {
		try {
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI("") + aplicacao, "", "GET");
			if (oAuth2ClientResponse.getStatus() != ClientResponse.Status.OK.getStatusCode()) {
				LogSistema.escreve(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") + oAuth2ClientResponse.getStatus());
			} else {
				String entity = oAuth2ClientResponse.getEntity(String.class);
				if(!Util.stringNullOrEmpty(entity)) {
					return JSONUtil.getObject(new JSONObject(entity), RetornoParametrosCertificado.class);
				}
			}
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
		}
		return null;
	}

	/**
	 * Posts directly through a WebResource on the current service address rather than through
	 * oAuth2Client. It returns the server's string field on success, and null on a failed response
	 * or on any client or JSON error, which is not logged.
	 */
	public String somethingIsWrong(Map<String, Object> bag, final String local) {
		try {
			WebResource webResource = wrapperComunicationService.create(getEnderecoWS() + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// The caller's map is copied before local is added, so the caller's bag is left
			// unchanged. Copying also allows an unmodifiable map to be passed in.
			bag = new HashMap<>(bag);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), local);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			// The encrypted body is posted with a content type set on the WebResource, and
			// readResponse then decides whether the encrypted reply is read.
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse response = webResource.type(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")).post(ClientResponse.class, encryptJson);
			if(wrapperComunicationService.readResponse(response)) {
				JSONObject retorno = wrapperComunicationService.decryptJson(response);
				return retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""));
			}
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) { }
		// Reached after a failed response or a swallowed exception.
		return null;
	}

	/**
	 * Sends the company document as an encrypted one-field JSON body via oAuth2Client. It returns
	 * the server's string field on success, and null when readResponse rejects the reply or a
	 * logged client or JSON error occurs.
	 */
	public String versaoPafEcfAutorizada(final String empresaDocumento) {
		try {
			JSONObject json = JSONUtil.getJSONObject(new HashMap<String, Object>() {{
				put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), empresaDocumento);
			}});
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			if(wrapperComunicationService.readResponse(oAuth2ClientResponse)){
				JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				return retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""));
			}
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
		}
		return null;
	}

	/**
	 * Unlike pedidoAutorizacaoEcf, it never returns null. It either returns the server's string or
	 * throws UnicoMensagemUsuarioException, including when the connection fails.
	 */
	public String pedidoAutorizacaoEcfArquivo(final String dataChave) throws UnicoMensagemUsuarioException {
		try {
			JSONObject json = JSONUtil.getJSONObject(new HashMap<String, Object>() {{
				put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), dataChave);
			}});
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// The reply is decrypted before readResponse is checked, so the server's text is
			// available for the error message on a rejected reply.
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
			// A line break and the server's text are appended only when the checked field is
			// non-empty; otherwise the message is the fixed prefix alone.
			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""))) ? Util.newLine() + retorno.getString(ItemFeed.IiIIiiiiiiIiiI("")) : ""));
			return retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""));
		} catch (ClientHandlerException | JSONException e) {
			// A connection or JSON failure is logged, then rethrown as a user-facing exception
			// whose message includes the current service address, with the original exception as
			// its cause.
			LogSistema.escreveErroFatal(e);
			String enderecoWS = getEnderecoWS();
			throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") +  enderecoWS + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Returns a non-null string in both branches of a completed call. The result is the server's
	 * value on success, or whatever getJSONOException extracts from a rejected reply, so callers
	 * cannot tell the two apart by null. It is null only after a logged exception.
	 */
	public String pedidoAutorizacaoEcf(final String dataChave) {
		try {
			JSONObject json = JSONUtil.getJSONObject(new HashMap<String, Object>() {{
				put(ItemFeed.IiIIiiiiiiIiiI(""), dataChave);
			}});
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
			if(wrapperComunicationService.readResponse(oAuth2ClientResponse)){
				JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				return retorno.get(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")).toString();
			} else {
				// A rejected reply still yields text, taken from the error body by
				// getJSONOException, instead of null.
				return wrapperComunicationService.getJSONOException(oAuth2ClientResponse, ItemFeed.IiIIiiiiiiIiiI(""));
			}
		} catch (ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
		}
		return null;
	}

	/**
	 * Posts to the current service address through its own WebResource, like somethingIsWrong. It
	 * differs in that errors are logged as fatal, and the value is read with get().toString(), so
	 * a number or nested object in the reply is returned as text.
	 */
	public String mensagem(Map<String, Object> bag, final String local) {
		try {
			WebResource webResource = wrapperComunicationService.create(getEnderecoWS() + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// The copy keeps the caller's map unchanged when local is added.
			bag = new HashMap<>(bag);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), local);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse response = webResource.type(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")).post(ClientResponse.class, encryptJson);
			if(wrapperComunicationService.readResponse(response)) {
				JSONObject retorno = wrapperComunicationService.decryptJson(response);
				// get() throws JSONException when the field is absent; that lands in the catch
				// below and yields null.
				return retorno.get(ItemFeed.IiIIiiiiiiIiiI("")).toString();
			}
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
		}
		return null;
	}

	/**
	 * Sends a plain GET with no body and no encryption to the current service address. The result
	 * is true only for status 200; any other status, or a logged client error, gives false.
	 */
	public boolean iamhere() {
		try {
			String enderecoWS = getEnderecoWS();
			WebResource webResource = wrapperComunicationService.create(enderecoWS + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			ClientResponse response = webResource.type(ItemFeed.IiIIiiiiiiIiiI("")).get(ClientResponse.class);
			// The null check guards against a missing response object; only 200 counts as
			// reachable.
			return (response != null && response.getStatus() == ClientResponse.Status.OK.getStatusCode());
		} catch (UniformInterfaceException | ClientHandlerException e) {
			LogSistema.escreveErroFatal(e);
		}
		return false;
	}

	/**
	 * Sends the caller's data plus user, build and a test-mode flag, then turns a successful reply
	 * into a RetornoIsItOk. Because every Throwable is caught, any failure ends in a fatal log
	 * entry and a null return. This includes the user-facing exception thrown for a server error
	 * message.
	 */
	public RetornoIsItOk isItOk(Map<String, Object> dados, final String usuario, final String build) {
		try {
			WebResource webResource = wrapperComunicationService.create(this.getEnderecoWS() + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// Copying dados keeps the caller's map unchanged while the extra fields are added.
			Map<String, Object> bag = new HashMap<>(dados);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), usuario);
			// An empty or null build is left out of the request rather than sent as an empty
			// value.
			if(!Util.stringNullOrEmpty((build)))
				bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), build);
			// The flag is true only when the property parses to exactly 1; any other number, or a
			// value that does not parse, sends false.
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), Util.string2int(Contexto.getInstance().getProperties().getProperty("")) == 1);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse response = webResource.type(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")).post(ClientResponse.class, encryptJson);
			if(wrapperComunicationService.readResponse(response)) {
				JSONObject retorno = wrapperComunicationService.decryptJson(response);
				DiferencaLicencaContrato diferencaLicencaContrato = null;
				// Each optional part is converted only when it has the expected JSON type.
				// JSONObject.NULL or a value of another type leaves it null, but a key missing
				// altogether makes get() throw, and the whole call then returns null.
				Object object = retorno.get(ItemFeed.IiIIiiiiiiIiiI(""));
				if (object instanceof JSONObject) {
					diferencaLicencaContrato = JSONUtil.getObject((JSONObject) object, DiferencaLicencaContrato.class);
				}
				List<RetornoIsItOkFilial> filiais = null;
				object = retorno.get(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
				if (object instanceof JSONArray) {
					filiais = (List<RetornoIsItOkFilial>) JSONUtil.getObjectCollection((JSONArray) object, RetornoIsItOkFilial.class);
				}
				RecursoExternoRetorno recursosExternos = null;
				object = retorno.get(ItemFeed.IiIIiiiiiiIiiI(""));
				if(object instanceof JSONObject){
					recursosExternos = JSONUtil.getObject((JSONObject) object, RecursoExternoRetorno.class);
				}
				List<String> jars = null;
				object = retorno.get(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
				if (object instanceof JSONArray) {
					jars = (List<String>) JSONUtil.getObjectCollection((JSONArray) object, String.class);
				}
				List<InfoLicenca> licencas = null;
				object = retorno.get(ItemFeed.IiIIiiiiiiIiiI(""));
				if(object instanceof JSONArray){
					licencas = (List<InfoLicenca>) JSONUtil.getObjectCollection((JSONArray) object, InfoLicenca.class);
				}
				// The two getInt fields and the string fields must be present with usable types,
				// or a JSONException aborts the call. The two trailing booleans come from
				// optString with a default, so a missing value gives false, and only "true" in any
				// letter case gives true.
				return new RetornoIsItOk(retorno.getString(""),
									   true,
									   diferencaLicencaContrato,
									   Util.all2Atring(retorno.get(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""))),
									   retorno.getInt(ItemFeed.IiIIiiiiiiIiiI("")),
									   retorno.getInt(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")),
									   DataHoraFactory.string2LocalDate(Util.all2Atring(retorno.get(ItemFeed.IiIIiiiiiiIiiI(""))), ""),
									   filiais,
									   recursosExternos,
									   jars,
									   Boolean.parseBoolean(retorno.optString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), "")),
									   licencas,
									   Boolean.parseBoolean(retorno.optString(ItemFeed.IiIIiiiiiiIiiI(""), ""))
					);
			} else {
				// On a rejected reply, the error body is still decrypted; only a non-null error
				// field produces a message.
				JSONObject retorno = wrapperComunicationService.decryptJson(response);
				if (retorno != null && !retorno.isNull(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""))) {
					// This exception is caught by the Throwable handler of the same method,
					// logged, and turned into a null return, so callers never receive it.
					throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));
				}
			}
		} catch (Throwable t) {
			// Catching Throwable means even Errors are logged and turned into null here.
			LogSistema.escreveErroFatal(t);
		}
		return null;
	}

	/**
	 * Returns the server's string for a valid login, and otherwise always throws
	 * UnicoMensagemUsuarioException. A rejected reply carries the server's text, while a
	 * connection or JSON failure gets a fixed message.
	 */
	public String login(final String usuario, final String senha, final String build) throws UnicoMensagemUsuarioException {
		try {
			JSONObject json = JSONUtil.getJSONObject(new HashMap<String, Object>() {{
				put(ItemFeed.IiIIiiiiiiIiiI(""), usuario);
				put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), senha);
				put(ItemFeed.IiIIiiiiiiIiiI(""), build);
			}});
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
			// The reply is decrypted before readResponse is checked, so the server's reason is
			// available when the login is refused.
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			// The server's error field is appended without a null or empty check. If that field is
			// missing, getString throws JSONException, and the catch below replaces this message
			// with its fixed text.
			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") + retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

			// On success the value is read with a literal key; a missing value raises
			// JSONException, which the catch turns into the generic failure message.
			return retorno.getString("");
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Merges the caller's client identifiers with the installation fields and returns the server's
	 * two string fields as a RetornoInstalarLicenca. Every failure path throws
	 * UnicoMensagemUsuarioException.
	 */
	public RetornoInstalarLicenca instalarLicenca(Map<String, Object> clientIds, final String cnpj, final String senha, Integer aviseme, final String fuso, final String licenca, final String build) throws UnicoMensagemUsuarioException {
		try {
			// Copying clientIds keeps the caller's map unchanged; if a client identifier uses the
			// same key as one of the fields added below, the added value wins.
			Map<String, Object> bag = new HashMap<>(clientIds);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), cnpj);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), senha);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), aviseme);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), licenca);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), fuso);
			// This field uses a literal key rather than one of the helper-produced keys.
			bag.put("", build);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") + retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));

			return new RetornoInstalarLicenca(retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")), retorno.getString(ItemFeed.IiIIiiiiiiIiiI("")));
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Sends the client identifiers plus cnpj and mac, and maps the whole decrypted reply onto
	 * RetornoPedidoInstalacao. A rejected reply or a communication error throws
	 * UnicoMensagemUsuarioException.
	 */
	public RetornoPedidoInstalacao pedidoInstalacao(Map<String, Object> clientIds, final String cnpj, final String mac) throws UnicoMensagemUsuarioException {
		try {
			Map<String, Object> bag = new HashMap<>(clientIds);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), cnpj);
			bag.put("", mac);

			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""))) ? Util.newLine() + retorno.getString(ItemFeed.IiIIiiiiiiIiiI("")) : ""));

			// The entire decrypted reply is mapped by JSONUtil.getObject rather than reading
			// individual fields.
			return JSONUtil.getObject(retorno, RetornoPedidoInstalacao.class);
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Works like pedidoInstalacao, with two extra fields. atualizarEstrutura is sent as a JSON
	 * boolean, and versao as a number, or as null when the caller passes null.
	 */
	public RetornoReinstalacao reinstalar(Map<String, Object> clientIds, final String cnpj, final String mac, boolean atualizarEstrutura, Long versao) throws UnicoMensagemUsuarioException {
		try {
			// The copy protects the caller's clientIds map from the added fields.
			Map<String, Object> bag = new HashMap<String, Object> (clientIds);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), cnpj);
			bag.put("", mac);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), atualizarEstrutura);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), versao);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""))) ? Util.newLine() + retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")) : ""));

			return JSONUtil.getObject(retorno, RetornoReinstalacao.class);
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Sends a GET with the mac embedded in the route. The method returns true or throws, and never
	 * returns false, so callers should treat the exception as the negative answer.
	 */
	public boolean verificarApenasPedidoInstalacao(String mac) throws UnicoMensagemUsuarioException {
		try {
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI("") + mac + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), "", "GET");

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));

			// Reached only when readResponse accepted the reply; the body itself is not read.
			return true;
		} catch (UniformInterfaceException | ClientHandlerException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Sends mac, log and cliente encrypted and returns the server's string field. A rejected reply
	 * throws with the server's text appended when present, and communication or JSON errors throw
	 * a fixed message.
	 */
	public String enviarAssinaturaACSAT(String mac, String log, String cliente) throws UnicoMensagemUsuarioException {
		try {
			Map<String, Object> bag = new HashMap<>();
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), mac);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), log);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), cliente);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""))) ? Util.newLine() + retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")) : ""));

			return retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Same request and response pattern as enviarAssinaturaACSAT, with only mac and cliente in the
	 * body; the returned string is read from the decrypted reply.
	 */
	public String gerarAssinaturaACSAT(String mac, String cliente) throws UnicoMensagemUsuarioException {
		try {
			Map<String, Object> bag = new HashMap<>();
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), mac);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), cliente);

			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""))) ? Util.newLine() + retorno.getString(ItemFeed.IiIIiiiiiiIiiI("")) : ""));

			return retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""));
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Sends cnpj, idLicenca and delta and returns nothing on success. Both failure paths throw,
	 * and the message includes the cnpj so the user can see which company failed; the
	 * communication-error path also keeps the original exception as cause.
	 */
	public void utilizarPacoteLicenca(final String cnpj, final Long idLicenca, final Long delta) throws UnicoMensagemUsuarioException {
		try {
			Map<String, Object> bag = new HashMap<>();
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), cnpj);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), idLicenca);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), delta);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			// The reply is decrypted beforehand so that the server's explanation can follow the
			// cnpj in the message.
			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + cnpj + (!Util.stringNullOrEmpty(retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""))) ? Util.newLine() + retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")) : ""));
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			// Unlike most methods here, the original exception is kept as the cause of the
			// user-facing one.
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + cnpj, e);
		}
	}

	/**
	 * Creates or updates a user record on the server, depending on whether idUsuario is null. All
	 * failure paths end in UnicoMensagemUsuarioException.
	 */
	public void gravarUsuarioSite(Map<String, Object> bag, final Long idUsuario, final boolean status, final String nome, final String email, final String login, final boolean WHATSAPP_CEO, final Long idGrupo, final boolean premium, final boolean logjudy, final boolean senhaAdmin, final boolean trackerAdmin, final boolean credenciaisFiscais, final boolean trackers, final boolean certificado) throws UnicoMensagemUsuarioException {
		try {
			String metodo, apendice;
			// A null id selects the route without an id; otherwise the id is appended to the
			// route, so each call sends a different route for each user.
			if(idUsuario == null) {
				apendice = ItemFeed.IiIIiiiiiiIiiI("");
				metodo = AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("");
			} else {
				apendice = ItemFeed.IiIIiiiiiiIiiI("") + idUsuario;
				metodo = AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("");
			}
			// The bag argument is replaced by a new empty map, so any contents the caller passed
			// are not sent.
			bag = new HashMap<>();
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), nome);
			// status is sent as the integer 1 or 0, while the other flags below are sent as JSON
			// booleans.
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), status ? 1 : 0);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), email);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), login);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), idGrupo);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), WHATSAPP_CEO);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), premium);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), logjudy);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), senhaAdmin);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), trackerAdmin);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), credenciaisFiscais);
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), trackers);
			bag.put(ItemFeed.IiIIiiiiiiIiiI(""), certificado);
			// The last field is always sent as true, whatever the arguments.
			bag.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), true);
			JSONObject jsonObject = JSONUtil.getJSONObject(bag);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(apendice, encryptJson, metodo);
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + (!Util.stringNullOrEmpty(retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""))) ? Util.newLine() + retorno.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")) : ""));
		} catch (UniformInterfaceException | ClientHandlerException | JSONException e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		}
	}

	/**
	 * Makes a direct GET on the current service address with a test-mode query parameter, and maps
	 * the decrypted reply onto RecursoExternoRetorno. Every failure becomes a new
	 * UnicoMensagemUsuarioException that wraps the cause.
	 */
	public RecursoExternoRetorno buscarRecursosExternos() throws UnicoMensagemUsuarioException {
		try {
			WebResource webResource = wrapperComunicationService.create(this.getEnderecoWS() + ItemFeed.IiIIiiiiiiIiiI(""));
			// Test mode is on only when the property parses to exactly 1; the flag is sent as the
			// text "true" or "false".
			boolean b = Util.string2int(Contexto.getInstance().getProperties().getProperty("")) == 1;
			ClientResponse response = webResource.queryParam(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), Boolean.toString(b)).type(ItemFeed.IiIIiiiiiiIiiI("")).get(ClientResponse.class);
			if(wrapperComunicationService.readResponse(response)) {
				JSONObject retorno = wrapperComunicationService.decryptJson(response);
				return JSONUtil.getObject(retorno, RecursoExternoRetorno.class);
			} else {
				// This exception is caught by the Throwable handler just below, so callers receive
				// it wrapped inside another UnicoMensagemUsuarioException.
				throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
			}
		} catch (Throwable e) {
			// Every Throwable, including Errors, ends up logged and wrapped with the original as
			// cause.
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""), e);
		}
	}

	/**
	 * Looks up the entry for build in the list the server returns for the running JVM build, and
	 * returns that entry's string field. The result is null when no entry matches, and an
	 * exception is thrown on any failure.
	 */
	public String buscarBuilds(final String build) throws UnicoMensagemUsuarioException {
		try {
			// The route is built from UnicoSistema.getJvmBuild(), not from the build argument; the
			// argument is only used to pick an entry from the list.
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + UnicoSistema.getJvmBuild(), "", "GET");

			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse))
				throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));

			String entity = oAuth2ClientResponse.getEntity(String.class);
			JSONArray jsonArray = new JSONArray(entity);
			int i = 0;
			// Linear scan that returns on the first match. For example, for entries with ids "a"
			// and "b" and build "b", the first entry is skipped and the second one's field is
			// returned.
			while(i < jsonArray.length()) {
				JSONObject jsonObject = jsonArray.getJSONObject(i++);
				String id = jsonObject.getString(ItemFeed.IiIIiiiiiiIiiI(""));
				// getString throws when an entry lacks the id field, so one malformed entry aborts
				// the whole lookup with an exception instead of being skipped; a null build never
				// matches.
				if(id != null && id.equals(build))
					return jsonObject.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			}
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
			throw new UnicoMensagemUsuarioException(ItemFeed.IiIIiiiiiiIiiI(""), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), e);
		}
		// Reached when the list is empty or no entry's id equals build.
		return null;
	}

	/**
	 * Reads the service address from the shared context properties each time it is called; a null
	 * or empty property is replaced by the literal default on the next line.
	 */
	private String getEnderecoWS() {
		String enderecoWS = Contexto.getInstance().getProperties().getProperty("");
		// Any empty-like value, including null, takes the default.
		if(Util.stringNullOrEmpty(enderecoWS))
			enderecoWS = "";
		return enderecoWS;
	}

	public static void main(String[] args) {
	}

	/**
	 * Requests wiki articles for the given system type and returns them as a list. The result is
	 * null when the reply is rejected, has no entity, or when anything throws; failures are
	 * written to the database log under Log.WIKI.
	 */
	public List<ArtigoWiki> buscarArtigosWiki(TipoSistemaArtigoWiki tipo) {
		ArtigoWikiRequest requisicao = new ArtigoWikiRequest();
		requisicao.setTipoSistema(tipo);
		try {
			JSONObject json = JSONUtil.getJSONObject(requisicao);
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// A successful status without a body is also treated as no result, which avoids
			// parsing an empty entity.
			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse) || !oAuth2ClientResponse.hasEntity())
				return null;
			String json2String = oAuth2ClientResponse.getEntity(String.class);
			JSONArray jsonArray = new JSONArray(json2String);
			return (List<ArtigoWiki>) JSONUtil.getObjectCollection(jsonArray, ArtigoWiki.class);
		} catch (Throwable e) {
			// The log entry records the time, the exception message and the stack trace joined by
			// a separator.
			LogSistema.gravarLogNoBanco(System.currentTimeMillis(), Log.WIKI, ItemFeed.IiIIiiiiiiIiiI("") + e.getMessage() + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + Util.array2String(e.getStackTrace(), ItemFeed.IiIIiiiiiiIiiI("")));
		}
		return null;
	}

	/**
	 * Fires a request with an empty body and ignores the response, so the caller gets no sign of
	 * success; only thrown errors are recorded, in the database log.
	 */
	public void limparCacheArtigosWiki() {
		try {
			oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), "", ItemFeed.IiIIiiiiiiIiiI(""));
		} catch (Throwable e) {
			LogSistema.gravarLogNoBanco(System.currentTimeMillis(), Log.WIKI, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + e.getMessage() + ItemFeed.IiIIiiiiiiIiiI("") + Util.array2String(e.getStackTrace(), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * Copies four fields of the article into a history request and sends it, ignoring the
	 * response. A null artigo throws before the try and reaches the caller, while errors during
	 * sending are only logged.
	 */
	public void gravarHistoricoArtigoWiki(ArtigoWiki artigo) {
		// These lines run outside the try, so a NullPointerException here is not caught by this
		// method.
		HistoricoConsultaArtigoWikiRequest historico = new HistoricoConsultaArtigoWikiRequest();
		historico.setTipoSistema(artigo.getTipoSistema());
		historico.setTipoConsulta(artigo.getTipoConsulta());
		historico.setChaveConsulta(artigo.getChaveConsulta());
		historico.setDescricao(artigo.getDescricao());
		try {
			JSONObject json = JSONUtil.getJSONObject(historico);
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
		} catch (Throwable e) {
			LogSistema.gravarLogNoBanco(System.currentTimeMillis(), Log.WIKI, ItemFeed.IiIIiiiiiiIiiI("") + e.getMessage() + AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + Util.array2String(e.getStackTrace(), ItemFeed.IiIIiiiiiiIiiI("")));
		}
	}

	/**
	 * Sends the login and returns the list in the reply's array field. The result is null when
	 * that field is not an array, when the reply is rejected, or when anything throws; errors are
	 * logged at INFO level rather than as fatal.
	 */
	public List<MillenniumFalconDTO> buscarMillenniumFalcon(String login) {
		try {
			JSONObject jsonObject = JSONUtil.getJSONObject(new HashMap<String, String>() {{ put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), login); }});
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			if(wrapperComunicationService.readResponse(oAuth2ClientResponse)){
				JSONObject json = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				Object object = json.get(ItemFeed.IiIIiiiiiiIiiI(""));
				// Only a JSON array is converted; JSONObject.NULL or any other type falls through
				// to the null return.
				if(object instanceof JSONArray) {
					return (List<MillenniumFalconDTO>) JSONUtil.getObjectCollection((JSONArray) object, MillenniumFalconDTO.class);
				}
			} else {
				JSONObject jsonErr = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				// A rejected reply is logged only when its decrypted body has a non-null error
				// field.
				if (jsonErr != null && !jsonErr.isNull(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")))
					LogSistema.escreve(Log.INFO, ItemFeed.IiIIiiiiiiIiiI("") + jsonErr.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")), false);
			}
		} catch (Throwable e) {
			LogSistema.escreve(Log.INFO, ItemFeed.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
		}
		return null;
	}

	/**
	 * Sends the exception text and the DTO list together and ignores the server's response.
	 * Failures are only logged at INFO level, so the caller cannot tell whether delivery worked.
	 */
	public void enviaRetornoMillenniumFalcon(final String exception, final List<MillenniumFalconDTO> dtos) {
		try {
			JSONObject jsonObject = JSONUtil.getJSONObject(new HashMap<String, Object>() {{ put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), exception); put(ItemFeed.IiIIiiiiiiIiiI(""), dtos); }});
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
		} catch (Throwable e) {
			LogSistema.escreve(Log.INFO, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
		}
	}

	/**
	 * Builds the request outside the try, so a missing current user in Contexto throws straight to
	 * the caller. After that point every failure returns null and is written to the database log.
	 */
	public List<Novidade> buscarNovidades(final String cnpj) {
		OportunidadeVendaRequest requisicao = new OportunidadeVendaRequest();
		requisicao.setCnpj(cnpj);
		// Depends on Contexto already having a logged-in user; getUsuario() returning null would
		// raise a NullPointerException here.
		requisicao.setIdUsuario(Contexto.getInstance().getUsuario().getId());
		requisicao.setTeste(Util.string2int(Contexto.getInstance().getProperties().getProperty("")) == 1 ? true : false);
		try {
			JSONObject json = JSONUtil.getJSONObject(requisicao);
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			// The encrypted body is sent with the "GET" method.
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, "GET");
			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse) || !oAuth2ClientResponse.hasEntity())
				return null;
			String json2String = oAuth2ClientResponse.getEntity(String.class);
			JSONArray jsonArray = new JSONArray(json2String);
			return (List<Novidade>) JSONUtil.getObjectCollection(jsonArray, Novidade.class);
		} catch (Throwable e) {
			LogSistema.gravarLogNoBanco(System.currentTimeMillis(), Log.WIKI, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + e.getMessage() + ItemFeed.IiIIiiiiiiIiiI("") + Util.array2String(e.getStackTrace(), AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")));
		}
		return null;
	}

	/**
	 * Returns the raw entity text of a successful reply, without decryption. A rejected reply, a
	 * missing body or any error gives "" instead of null, so callers should test for emptiness.
	 */
	public String processaOportunidadeVenda(OportunidadeVendaRequest oportunidade) {
		try {
			JSONObject json = JSONUtil.getJSONObject(oportunidade);
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// An empty string, not null, signals failure here and at the end of the method.
			if (!wrapperComunicationService.readResponse(oAuth2ClientResponse) || !oAuth2ClientResponse.hasEntity())
				return "";
			return oAuth2ClientResponse.getEntity(String.class);
		} catch (Throwable e) {
			LogSistema.escreve(Log.INFO, ItemFeed.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
		}
		return "";
	}

	/**
	 * Never returns null: a rejected reply, a missing body or an exception each produce a
	 * CotacaoOnlineResponse with sucesso false and an error message. Only a successful reply is
	 * decrypted and mapped.
	 */
	public CotacaoOnlineResponse publicarCotacao(CotacaoOnlineDTO cotacaoOnlineDTO) {
		CotacaoOnlineResponse cotacaoOnlineResponse;
		try {
			JSONObject json = JSONUtil.getJSONObject(cotacaoOnlineDTO);
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
			// The status is appended to the message, so a 500 reply gives the prefix followed by
			// "500"; a 200 without a body gives the prefix followed by "200".
			if (!wrapperComunicationService.readResponse(oAuth2ClientResponse) || !oAuth2ClientResponse.hasEntity()) {
				cotacaoOnlineResponse = new CotacaoOnlineResponse();
				cotacaoOnlineResponse.setSucesso(false);
				cotacaoOnlineResponse.setMensagemErro(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + oAuth2ClientResponse.getStatus());
			} else {
				JSONObject odServer = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				cotacaoOnlineResponse = JSONUtil.getObject(odServer, CotacaoOnlineResponse.class);
			}
		} catch (Throwable e) {
			// After an exception the message is a fixed text, and the stack trace goes only to the
			// INFO log.
			cotacaoOnlineResponse = new CotacaoOnlineResponse();
			cotacaoOnlineResponse.setSucesso(false);
			cotacaoOnlineResponse.setMensagemErro(ItemFeed.IiIIiiiiiiIiiI(""));
			LogSistema.escreve(Log.INFO, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
		}
		return cotacaoOnlineResponse;
	}

	/**
	 * Follows the same three outcomes as publicarCotacao, with the request taken from a
	 * CotacaoOnlineRequest; the caller always receives a response object and should check its
	 * success flag.
	 */
	public CotacaoOnlineResponse buscarTomadaPreco(CotacaoOnlineRequest cotacaoOnlineRequest) {
		CotacaoOnlineResponse cotacaoOnlineResponse;
		try {
			JSONObject json = JSONUtil.getJSONObject(cotacaoOnlineRequest);
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse) || !oAuth2ClientResponse.hasEntity()) {
				cotacaoOnlineResponse = new CotacaoOnlineResponse();
				cotacaoOnlineResponse.setSucesso(false);
				cotacaoOnlineResponse.setMensagemErro(ItemFeed.IiIIiiiiiiIiiI("") + oAuth2ClientResponse.getStatus());
			} else {
				JSONObject odServer = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				cotacaoOnlineResponse = JSONUtil.getObject(odServer, CotacaoOnlineResponse.class);
			}
		} catch (Throwable e) {
			cotacaoOnlineResponse = new CotacaoOnlineResponse();
			cotacaoOnlineResponse.setSucesso(false);
			cotacaoOnlineResponse.setMensagemErro(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			LogSistema.escreve(Log.INFO, ItemFeed.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
		}
		return cotacaoOnlineResponse;
	}

	/**
	 * Same shape as publicarCotacao, except that on an exception the full stack trace is put into
	 * the error message returned to the caller.
	 */
	public CotacaoOnlineResponse cancelarCotacao(CotacaoOnlineRequest cotacaoOnlineRequest) {
		CotacaoOnlineResponse cotacaoOnlineResponse;
		try {
			JSONObject jsonObject = JSONUtil.getJSONObject(cotacaoOnlineRequest);
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), encryptJson, ItemFeed.IiIIiiiiiiIiiI(""));
			if (!wrapperComunicationService.readResponse(oAuth2ClientResponse) || !oAuth2ClientResponse.hasEntity()) {
				cotacaoOnlineResponse = new CotacaoOnlineResponse();
				cotacaoOnlineResponse.setSucesso(false);
				cotacaoOnlineResponse.setMensagemErro(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + oAuth2ClientResponse.getStatus());
			} else {
				JSONObject odServer = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				cotacaoOnlineResponse = JSONUtil.getObject(odServer, CotacaoOnlineResponse.class);
			}
		} catch (Throwable e) {
			cotacaoOnlineResponse = new CotacaoOnlineResponse();
			cotacaoOnlineResponse.setSucesso(false);
			// Unlike the other quote methods, the stack trace text is included in the user-visible
			// error message.
			cotacaoOnlineResponse.setMensagemErro(ItemFeed.IiIIiiiiiiIiiI("") + Util.getStackTrace(e));
			LogSistema.escreve(Log.INFO, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
		}
		return cotacaoOnlineResponse;
	}

	/**
	 * Sends the DTO and returns a CotacaoOnlineResponse, using the same non-null failure objects
	 * as publicarCotacao: the HTTP status on a rejected or empty reply, and a fixed message after
	 * an exception.
	 */
	public CotacaoOnlineResponse atualizaAprovacaoCotacaoOnline(CotacaoOnlineDTO cotacaoOnlineDTO) {
		CotacaoOnlineResponse cotacaoOnlineResponse;
		try {
			JSONObject json = JSONUtil.getJSONObject(cotacaoOnlineDTO);
			String encryptJson = wrapperComunicationService.encryptJson(json.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			if (!wrapperComunicationService.readResponse(oAuth2ClientResponse) || !oAuth2ClientResponse.hasEntity()) {
				cotacaoOnlineResponse = new CotacaoOnlineResponse();
				cotacaoOnlineResponse.setSucesso(false);
				cotacaoOnlineResponse.setMensagemErro(ItemFeed.IiIIiiiiiiIiiI("") + oAuth2ClientResponse.getStatus());
			} else {
				JSONObject odServer = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
				cotacaoOnlineResponse = JSONUtil.getObject(odServer, CotacaoOnlineResponse.class);
			}
		} catch (Throwable e) {
			cotacaoOnlineResponse = new CotacaoOnlineResponse();
			cotacaoOnlineResponse.setSucesso(false);
			cotacaoOnlineResponse.setMensagemErro(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			LogSistema.escreve(Log.INFO, ItemFeed.IiIIiiiiiiIiiI("") + Util.getStackTrace(e), false);
		}
		return cotacaoOnlineResponse;
	}

	/**
	 * Sends the system id, token type and matriz, and returns the server's string field. Any
	 * rejection or error gives null, with errors logged as fatal.
	 */
	public String getLoginUrlExternalOAuth2Token(UUID idUnicoSistema, ExternalTokenType tipoSistema, String matriz) {
		try {
			JSONObject jsonObject = JSONUtil.getJSONObject(new HashMap<String, Object>() {{
				put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), idUnicoSistema);
				put(ItemFeed.IiIIiiiiiiIiiI(""), tipoSistema);
				put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), matriz);
			}});
			String encryptJson = wrapperComunicationService.encryptJson(jsonObject.toString(), false);
			ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(ItemFeed.IiIIiiiiiiIiiI(""), encryptJson, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			// Decryption runs before the status check; if it throws on an error body, the catch
			// also returns null.
			JSONObject retorno = wrapperComunicationService.decryptJson(oAuth2ClientResponse);
			// A rejected reply returns null without logging.
			if(!wrapperComunicationService.readResponse(oAuth2ClientResponse)) return null;
			return retorno.getString(ItemFeed.IiIIiiiiiiIiiI(""));
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
			return null;
		}
	}

	/**
	 * Starts the flow without a refresh token, so the private overload takes its initial route.
	 */
	public ExternalOAuth2Token getExternalOAuth2AccessToken(UUID idUnicoSistema) {
		return getExternalOAuth2AccessToken(idUnicoSistema, null);
	}

	/**
	 * Returns null at once for a null or empty refresh token, so no request is made; otherwise the
	 * private overload takes its refresh route.
	 */
	public ExternalOAuth2Token refreshExternalOAuth2AccessToken(UUID idUnicoSistema, String refreshToken) {
		// Without this check, an empty token would silently fall back to the initial route.
		if (StringUtil.nullOrEmpty(refreshToken)) return null;
		return getExternalOAuth2AccessToken(idUnicoSistema, refreshToken);
	}

	/**
	 * Runs in two steps. First it asks the service for a token endpoint URL and a set of form
	 * fields. It then posts those fields as a form to that URL with Apache HttpClient and builds
	 * an ExternalOAuth2Token from the JSON reply. Any failure, including a null idUnicoSistema or
	 * a non-200 from the endpoint, is logged and returns null.
	 */
	private ExternalOAuth2Token getExternalOAuth2AccessToken(UUID idUnicoSistema, String refreshToken) {
		try {
			Map<String, Object> params = new HashMap<>();
			params.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), idUnicoSistema.toString());

			// The refresh token is both added to the request and used to pick the route, so the
			// two stay consistent.
			boolean refreshTokenEnabled = !StringUtil.nullOrEmpty(refreshToken);
			if (refreshTokenEnabled) params.put(ItemFeed.IiIIiiiiiiIiiI(""), refreshToken);

			// One route is used for a refresh and the other for an initial token request.
			String route = refreshTokenEnabled ? AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") : ItemFeed.IiIIiiiiiiIiiI("");

			String requestBody = wrapperComunicationService.encryptJson(JSONUtil.getJSONObject(params).toString(), false);
			ClientResponse response = oAuth2Client.getOAuth2ClientResponse(route, requestBody, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			if (!wrapperComunicationService.readResponse(response)) return null;
			JSONObject json = wrapperComunicationService.decryptJson(response);

			String tokenUrl = json.getString(ItemFeed.IiIIiiiiiiIiiI(""));
			JSONObject fields = json.getJSONObject(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));

			List<BasicNameValuePair> formFields = new ArrayList<>();
			// Every field the service returned becomes one form pair in the order the keys are
			// iterated, with optString turning each value into text.
			fields.keys().forEachRemaining(key -> formFields.add(new BasicNameValuePair(key.toString(), fields.optString(key.toString()))));

			// Os campos recebidos do servidor são enviados como formulário ao endereço do token
			HttpPost httpPost = new HttpPost(tokenUrl);

			httpPost.addHeader(ItemFeed.IiIIiiiiiiIiiI(""), "");
			httpPost.addHeader(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI(""));
			// UrlEncodedFormEntity percent-encodes the pairs into a form body.
			httpPost.setEntity(new UrlEncodedFormEntity(formFields));

			// try-with-resources closes the response and then the client, even when the status
			// check below throws.
			try (CloseableHttpClient httpClient = HttpClients.createDefault(); CloseableHttpResponse tokenResponse = httpClient.execute(httpPost)) {
				int code = tokenResponse.getStatusLine().getStatusCode();
				// Only 200 is accepted; for example a 401 throws UnicoException with the code
				// appended, which is then logged, and the method returns null.
				if (code != HttpStatus.SC_OK) throw new UnicoException(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), ItemFeed.IiIIiiiiiiIiiI("") + code);

				String jsonInput = EntityUtils.toString(tokenResponse.getEntity());
				JSONObject tokens = new JSONObject(jsonInput);
				// The first five token fields are read with getString or getInt and must be
				// present, while the last uses optString and may be missing.
				return new ExternalOAuth2Token(tokens.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")), tokens.getInt(ItemFeed.IiIIiiiiiiIiiI("")), tokens.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")), tokens.getString(ItemFeed.IiIIiiiiiiIiiI("")), tokens.getString(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("")), tokens.optString(ItemFeed.IiIIiiiiiiIiiI("")));
			}
		} catch (Throwable e) {
			// Catches every Throwable, including the UnicoException above and a
			// NullPointerException from a null id.
			LogSistema.escreveErroFatal(e);
			return null;
		}
	}

	/**
	 * Performs only the first step of getExternalOAuth2AccessToken. It returns the token endpoint
	 * URL and the form fields as a map instead of posting them, and null on a rejected reply or
	 * any logged error.
	 */
	public Map<String, String> getUrlParamsOAuth2AccessToken(UUID idUnicoSistema, String authorizationCode) {
		try {
			Map<String, Object> params = new HashMap<>();
			params.put(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""), idUnicoSistema.toString());

			// The authorization code, when given, is sent and selects the first route; a null or
			// empty code selects the other.
			boolean refreshTokenEnabled = !StringUtil.nullOrEmpty(authorizationCode);
			if (refreshTokenEnabled) params.put(ItemFeed.IiIIiiiiiiIiiI(""), authorizationCode);

			String route = refreshTokenEnabled ? AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI("") : ItemFeed.IiIIiiiiiiIiiI("");

			String requestBody = wrapperComunicationService.encryptJson(JSONUtil.getJSONObject(params).toString(), false);
			ClientResponse response = oAuth2Client.getOAuth2ClientResponse(route, requestBody, AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));
			if (!wrapperComunicationService.readResponse(response)) return null;
			JSONObject json = wrapperComunicationService.decryptJson(response);

			String tokenUrl = json.getString(ItemFeed.IiIIiiiiiiIiiI(""));
			JSONObject fields = json.getJSONObject(AlteraPedidoEcommerceMagazord.IiIIiiiiiiIiiI(""));

			// The token URL is stored first under its own key; a returned field with the same key
			// would overwrite it in the loop below.
			Map<String, String> urlParams = new HashMap<>();
			urlParams.put(ItemFeed.IiIIiiiiiiIiiI(""), tokenUrl);

			// Each field value is stored as text through optString, so nested values become their
			// JSON text.
			fields.keys().forEachRemaining(key -> {
				urlParams.put(key.toString(), fields.optString(key.toString()));
			});
			// The map is a fresh HashMap, so callers may change it freely; its iteration order is
			// unspecified.
			return urlParams;
		} catch (Throwable e) {
			LogSistema.escreveErroFatal(e);
			return null;
		}
	}

}
