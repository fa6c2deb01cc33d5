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

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;

import evdemex.servidor.PdvLog;

/**
 * Cliente HTTPS base das integrações de delivery (iFood, Goomer, 99Food, Anota AI, Abrahão).
 * Monta a requisição com o cabeçalho de autenticação de cada plataforma e converte as respostas JSON.
 * Respostas com status de erro lançam {@link EvlarixIntegracaoRequestException} com o status HTTP.
 */
public class EvlarixIntegracaoHttpsClient {

	public enum MetodoRequisicao {
		GET,
		POST,
		PUT,
		PATCH,
		DELETE
	}

	private static final int TIMEOUT_MS = 30000;

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
			.registerModule(new JavaTimeModule());

	private final String url;
	private final PdvLog log;
	private final Client client;

	public EvlarixIntegracaoHttpsClient(String url, PdvLog log) {
		this.url = url != null ? url : "";
		this.log = log;
		this.client = Client.create();
		this.client.setConnectTimeout(TIMEOUT_MS);
		this.client.setReadTimeout(TIMEOUT_MS);
	}

	public void logDebug(Object... objetos) {
		if (log != null) {
			log.debug(objetos);
		}
	}

	public ClientResponse requisicao(String sufixo, MetodoRequisicao metodo, MediaType mediaType, Object corpo) {
		return executar(sufixo, metodo, mediaType, null, null, corpo);
	}

	public ClientResponse requisicaoBearer(String sufixo, MetodoRequisicao metodo, MediaType mediaType, String token,
			Object corpo) {
		return executar(sufixo, metodo, mediaType, "Authorization", "Bearer " + token, corpo);
	}

	public ClientResponse requisicaoAuthorization(String sufixo, MetodoRequisicao metodo, MediaType mediaType,
			String token, Object corpo) {
		return executar(sufixo, metodo, mediaType, "Authorization", token, corpo);
	}

	public ClientResponse requisicaoXApiKey(String sufixo, MetodoRequisicao metodo, MediaType mediaType, String chave,
			Object corpo) {
		return executar(sufixo, metodo, mediaType, "x-api-key", chave, corpo);
	}

	private ClientResponse executar(String sufixo, MetodoRequisicao metodo, MediaType mediaType, String cabecalho,
			String valorCabecalho, Object corpo) {
		String endereco = url + (sufixo != null ? sufixo : "");
		logDebug(metodo, " ", endereco);
		WebResource.Builder builder = client.resource(endereco).accept(MediaType.APPLICATION_JSON_TYPE);
		if (mediaType != null) {
			builder = builder.type(mediaType);
		}
		if (cabecalho != null && valorCabecalho != null) {
			builder = builder.header(cabecalho, valorCabecalho);
		}
		ClientResponse response;
		try {
			if (metodo == MetodoRequisicao.GET || metodo == MetodoRequisicao.DELETE || corpo == null) {
				response = builder.method(metodo.name(), ClientResponse.class);
			} else {
				response = builder.method(metodo.name(), ClientResponse.class, corpo);
			}
		} catch (ClientHandlerException e) {
			throw new EvlarixIntegracaoRequestException(endereco, e);
		}
		if (response.getStatus() >= 400) {
			String entidade = getEntity(response);
			logDebug(response.getStatus(), " ", entidade);
			throw new EvlarixIntegracaoRequestException(entidade, response.getStatus());
		}
		return response;
	}

	public static String getEntity(ClientResponse response) {
		if (response == null || !response.hasEntity()) {
			return "";
		}
		return response.getEntity(String.class);
	}

	public static <T> T getResponseObject(ClientResponse response, Class<T> classe) {
		return getResponseObject(getEntity(response), classe);
	}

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

	public static <T> List<T> getResponseList(ClientResponse response, Class<T> classe) {
		String json = getEntity(response);
		if (json.trim().isEmpty()) {
			return new ArrayList<>();
		}
		CollectionType tipo = MAPPER.getTypeFactory().constructCollectionType(List.class, classe);
		try {
			return MAPPER.readValue(json, tipo);
		} catch (JsonProcessingException e) {
			throw new EvlarixIntegracaoRequestException(json, e);
		}
	}
}
