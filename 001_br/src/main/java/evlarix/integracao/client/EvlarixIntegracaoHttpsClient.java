/*
 * Shared HTTPS client that joins a base URL with a suffix, adds one optional authentication header
 * and sends the request through Jersey, or through the JDK HttpClient for PATCH. Each public
 * request method funnels into executar, which turns connection failures and any status of 400 or
 * more into EvlarixIntegracaoRequestException. The static helpers then read the response body and
 * map it with one shared Jackson ObjectMapper, either to an object or to a typed list.
 */
package evlarix.integracao.client;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.header.InBoundHeaders;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;

import evdemex.servidor.PdvLog;

/**
 * Cliente HTTPS base das integrações de delivery (iFood, Goomer, 99Food, Anota AI, Abrahão).
 * Monta a requisição com o cabeçalho de autenticação de cada plataforma e converte as respostas JSON.
 * Respostas com status de erro lançam {@link EvlarixIntegracaoRequestException} com o status HTTP.
 */
public class EvlarixIntegracaoHttpsClient {

	/**
	 * HTTP verbs accepted by the request methods; the name() of each constant is passed as the
	 * method string.
	 */
	public enum MetodoRequisicao {
		GET,
		POST,
		PUT,
		PATCH,
		DELETE
	}

	/**
	 * Thirty seconds, used as the Jersey connect and read timeouts and as the JDK client's connect
	 * and request timeout for PATCH.
	 */
	private static final int TIMEOUT_MS = 30000;

	/**
	 * One static mapper shared by all threads and instances; it ignores unknown properties and
	 * registers JavaTimeModule so java.time fields such as ZonedDateTime can be read.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.registerModule(new JavaTimeModule());

	private final String url;
	private final PdvLog log;
	private final Client client;

	/**
	 * A null url becomes an empty string, so the address is the suffix alone rather than text that
	 * starts with "null".
	 */
	public EvlarixIntegracaoHttpsClient(String url, PdvLog log) {
		this.url = url != null ? url : "";
		this.log = log;
		this.client = Client.create();
		this.client.setConnectTimeout(TIMEOUT_MS);
		this.client.setReadTimeout(TIMEOUT_MS);
	}

	/**
	 * Does nothing when the client was built without a log.
	 */
	public void logDebug(Object... objetos) {
		if (log != null) {
			log.debug(objetos);
		}
	}

	/**
	 * Sends no authentication header, because executar receives a null header name.
	 */
	public ClientResponse requisicao(String sufixo, MetodoRequisicao metodo, MediaType mediaType, Object corpo) {
		return executar(sufixo, metodo, mediaType, null, null, corpo);
	}

	/**
	 * Prefixes the token with "Bearer ", so a token abc goes out as Authorization: Bearer abc.
	 */
	public ClientResponse requisicaoBearer(String sufixo, MetodoRequisicao metodo, MediaType mediaType, String token,
			Object corpo) {
		return executar(sufixo, metodo, mediaType, "Authorization", "Bearer " + token, corpo);
	}

	/**
	 * Sends the token in Authorization exactly as given, with no scheme prefix.
	 */
	public ClientResponse requisicaoAuthorization(String sufixo, MetodoRequisicao metodo, MediaType mediaType,
			String token, Object corpo) {
		return executar(sufixo, metodo, mediaType, "Authorization", token, corpo);
	}

	/**
	 * Sends the key in an x-api-key header instead of Authorization.
	 */
	public ClientResponse requisicaoXApiKey(String sufixo, MetodoRequisicao metodo, MediaType mediaType, String chave,
			Object corpo) {
		return executar(sufixo, metodo, mediaType, "x-api-key", chave, corpo);
	}

	/**
	 * Joins the address, sets Accept to JSON, adds the content type and the optional header, picks
	 * the sending path from the verb and body, and checks the status before returning.
	 */
	private ClientResponse executar(String sufixo, MetodoRequisicao metodo, MediaType mediaType, String cabecalho,
			String valorCabecalho, Object corpo) {
		// A null suffix leaves the base url as the whole address.
		String endereco = url + (sufixo != null ? sufixo : "");
		logDebug(metodo, " ", endereco);
		WebResource.Builder builder = client.resource(endereco).accept(MediaType.APPLICATION_JSON_TYPE);
		if (mediaType != null) {
			builder = builder.type(mediaType);
		}
		// The header is added only when both its name and value are non-null.
		if (cabecalho != null && valorCabecalho != null) {
			builder = builder.header(cabecalho, valorCabecalho);
		}
		ClientResponse response;
		try {
			// PATCH skips the Jersey builder and calls patch, which copies the same headers onto a
			// JDK request.
			if (metodo == MetodoRequisicao.PATCH) {
				response = patch(endereco, mediaType, cabecalho, valorCabecalho, corpo);
			} else if (metodo == MetodoRequisicao.GET || metodo == MetodoRequisicao.DELETE || corpo == null) {
				response = builder.method(metodo.name(), ClientResponse.class);
			} else {
				response = builder.method(metodo.name(), ClientResponse.class, corpo);
			}
		} catch (ClientHandlerException e) {
			throw new EvlarixIntegracaoRequestException(endereco, e);
		}
		// Only statuses of 400 or more throw; for example a 404 reads the body, logs it with the
		// status and throws with both, while 2xx and 3xx responses are returned to the caller.
		if (response.getStatus() >= 400) {
			String entidade = getEntity(response);
			logDebug(response.getStatus(), " ", entidade);
			throw new EvlarixIntegracaoRequestException(entidade, response.getStatus());
		}
		return response;
	}

	/**
	 * PATCH vai pelo cliente HTTP do JDK: o HttpURLConnection usado pelo Jersey recusa esse metodo.
	 */
	private ClientResponse patch(String endereco, MediaType mediaType, String cabecalho, String valorCabecalho, Object corpo) {
		// The body is sent as corpo.toString(), so on this path the caller must pass the JSON text
		// itself, because no Jersey message body writer is involved.
		HttpRequest.Builder requisicao = HttpRequest.newBuilder(URI.create(endereco)).timeout(Duration.ofMillis(TIMEOUT_MS))
				.header(HttpHeaders.ACCEPT, MediaType.APPLICATION_JSON).method(MetodoRequisicao.PATCH.name(),
						corpo == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(corpo.toString()));
		if (mediaType != null) {
			requisicao.header(HttpHeaders.CONTENT_TYPE, mediaType.toString());
		}
		if (cabecalho != null && valorCabecalho != null) {
			requisicao.header(cabecalho, valorCabecalho);
		}
		// Forces HTTP/1.1 and builds a new JDK client for each PATCH, closing it through
		// try-with-resources when the call ends.
		try (HttpClient http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1)
				.connectTimeout(Duration.ofMillis(TIMEOUT_MS)).build()) {
			HttpResponse<byte[]> resposta = http.send(requisicao.build(), HttpResponse.BodyHandlers.ofByteArray());
			// Copies the JDK response headers and body into a Jersey ClientResponse that uses this
			// client's message body workers, so callers and getEntity treat PATCH responses like
			// any other.
			InBoundHeaders cabecalhos = new InBoundHeaders();
			cabecalhos.putAll(resposta.headers().map());
			return new ClientResponse(resposta.statusCode(), cabecalhos, new ByteArrayInputStream(resposta.body()),
					client.getMessageBodyWorkers());
		} catch (IOException | InterruptedException e) {
			// I/O errors and interruption are wrapped in the same exception as Jersey failures,
			// carrying the address.
			throw new EvlarixIntegracaoRequestException(endereco, e);
		}
	}

	/**
	 * Returns an empty string, not null, for a null response or one with no entity; otherwise it
	 * reads the body as text.
	 */
	public static String getEntity(ClientResponse response) {
		if (response == null || !response.hasEntity()) {
			return "";
		}
		return response.getEntity(String.class);
	}

	/**
	 * Reads the body as text and hands it to the String overload.
	 */
	public static <T> T getResponseObject(ClientResponse response, Class<T> classe) {
		return getResponseObject(getEntity(response), classe);
	}

	/**
	 * A null or blank body gives null instead of an exception, while malformed JSON throws the
	 * project exception with the offending text.
	 */
	public static <T> T getResponseObject(String json, Class<T> classe) {
		if (json == null || json.trim().isEmpty()) {
			return null;
		}
		try {
			return MAPPER.readValue(json, classe);
		} catch (JsonProcessingException e) {
			throw new EvlarixIntegracaoRequestException(json, e);
		}
	}

	/**
	 * Unlike getResponseObject, a blank body gives a new empty list rather than null.
	 */
	public static <T> List<T> getResponseList(ClientResponse response, Class<T> classe) {
		String json = getEntity(response);
		if (json.trim().isEmpty()) {
			return new ArrayList<>();
		}
		// Builds a List type with classe as the element type, so each element is mapped to classe
		// instead of a generic map.
		CollectionType tipo = MAPPER.getTypeFactory().constructCollectionType(List.class, classe);
		try {
			return MAPPER.readValue(json, tipo);
		} catch (JsonProcessingException e) {
			throw new EvlarixIntegracaoRequestException(json, e);
		}
	}
}
