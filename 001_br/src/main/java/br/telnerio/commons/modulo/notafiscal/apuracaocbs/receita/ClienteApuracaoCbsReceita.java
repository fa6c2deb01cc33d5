/*
 * Client for a remote CBS apuração service that authenticates with a client id and secret and then
 * requests, polls and downloads results over HTTP. Each call to solicitar, consultarSituacao or
 * consultarDownload goes through criarUniRest, which asks getToken for a bearer token, sets the
 * timeout and maps the shared error codes. The caller then checks one key field of the parsed
 * response and throws UnicoMensagemUsuarioException if it is missing. Tokens live in static maps
 * keyed by client id, so every instance in the JVM using the same id reuses one token until its
 * cached expiry. The class also gives UniRest its SSL socket factory and proxy through
 * TransmissorUniRest.
 */
package br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita;

import br.telnerio.commons.core.documentosfiscais.common.TransmissorUniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRest;
import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0.CancelarNfseResposta1;
import br.telnerio.commons.core.documentosfiscais.util.Proxy;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.fiscal.AmbienteApuracaoCbs;
import br.telnerio.commons.domain.pojo.enuns.fiscal.ServicoApuracaoCbs;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.comprador.cobranca.CobrancaMercadoLivre;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;

public class ClienteApuracaoCbsReceita implements TransmissorUniRest {

	private static final String URL_TOKEN = "";
	/**
	 * Subtracted from the server's expires-in so a cached token is renewed early; with expires-in
	 * 3600 the cache treats the token as valid for 3300 seconds.
	 */
	private static final long MARGEM_EXPIRACAO_TOKEN_SEGUNDOS = 300L;
	private static final int TIMEOUT_SEGUNDOS = 60;
	/**
	 * Only baixar uses this longer timeout; the JSON calls use TIMEOUT_SEGUNDOS.
	 */
	private static final int TIMEOUT_DOWNLOAD_SEGUNDOS = 300;
	private static final int HTTP_OK = 200;
	private static final int HTTP_CRIADO = 201;
	private static final int HTTP_REQUISICAO_INVALIDA = 400;
	private static final int HTTP_NAO_AUTORIZADO = 401;
	private static final int HTTP_NAO_ENCONTRADO = 404;
	private static final int HTTP_LIMITE_EXCEDIDO = 429;
	private static final int HTTP_ERRO_SERVIDOR = 500;
	/**
	 * getToken reuses a token only when this map and EXPIRACAO_TOKENS both hold an entry for the
	 * client id and the stored expiry is still in the future.
	 */
	private static final Map<String, TokenApuracaoCbsResponse> TOKENS = new ConcurrentHashMap<>();
	private static final Map<String, LocalDateTime> EXPIRACAO_TOKENS = new ConcurrentHashMap<>();

	private final String clientId;
	private final String clientSecret;
	private final AmbienteApuracaoCbs ambiente;

	/**
	 * Rejects a null or empty id or secret before any field is set, so no client exists without
	 * credentials; a null environment falls back to PRODUCAO.
	 */
	public ClienteApuracaoCbsReceita(String idCliente, String segredoCliente, AmbienteApuracaoCbs cbs)
			throws UnicoMensagemUsuarioException {

		if (Util.stringNullOrEmpty(idCliente) || Util.stringNullOrEmpty(segredoCliente)) {
			throw new UnicoMensagemUsuarioException(CancelarNfseResposta1.IiIIiiiiiiIiiI(""),
					CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		}

		this.clientId = idCliente;
		this.clientSecret = segredoCliente;
		this.ambiente = cbs == null ? AmbienteApuracaoCbs.PRODUCAO : cbs;

	}

	/**
	 * The URL is the environment base, then the service path, a fixed fragment and the identifier.
	 * 201 is the only success code added here, and a response without a request ticket is turned
	 * into an exception that names the service in lower case.
	 */
	public SolicitacaoApuracaoCbsResponse solicitar(ServicoApuracaoCbs servico, String identificador, String dadosSolicitacao)
			throws UnicoMensagemUsuarioException {

		UniRest cliente = criarUniRest(SolicitacaoApuracaoCbsResponse.class,
				new StringBuilder(ambiente.getUrlBase()).append(servico.getCaminho()).append("").append(identificador).toString());
		cliente.addResponseCode(HTTP_CRIADO, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));

		SolicitacaoApuracaoCbsResponse resposta = (SolicitacaoApuracaoCbsResponse) cliente
				.post(new SolicitacaoApuracaoCbsRequest(dadosSolicitacao));

		if (resposta == null || Util.stringNullOrEmpty(resposta.getTiqueteSolicitacao())) {
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), new StringBuilder(CancelarNfseResposta1.IiIIiiiiiiIiiI(""))
					.append(servico.getDescricao().toLowerCase()).append(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(mensagem(resposta)).toString());
		}

		return resposta;

	}

	/**
	 * A GET that succeeds only when the parsed response carries a non-empty situação; otherwise
	 * the server message, or a fallback from mensagem, goes into the exception.
	 */
	public SituacaoApuracaoCbsResponse consultarSituacao(String identificador) throws UnicoMensagemUsuarioException {

		UniRest cliente = criarUniRest(SituacaoApuracaoCbsResponse.class,
				new StringBuilder(ambiente.getUrlBase()).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).append(identificador).toString());
		cliente.addResponseCode(HTTP_OK, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));

		SituacaoApuracaoCbsResponse resposta = (SituacaoApuracaoCbsResponse) cliente.get();

		if (resposta == null || Util.stringNullOrEmpty(resposta.getSituacao())) {
			throw new UnicoMensagemUsuarioException(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new StringBuilder(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""))
					.append(mensagem(resposta)).toString());
		}

		return resposta;

	}

	/**
	 * Succeeds only when the response has a signed URL, which is the kind of address baixar takes.
	 */
	public DownloadApuracaoCbsResponse consultarDownload(String identificador) throws UnicoMensagemUsuarioException {

		UniRest cliente = criarUniRest(DownloadApuracaoCbsResponse.class,
				new StringBuilder(ambiente.getUrlBase()).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).append(identificador).toString());
		cliente.addResponseCode(HTTP_OK, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));

		DownloadApuracaoCbsResponse resposta = (DownloadApuracaoCbsResponse) cliente.get();

		if (resposta == null || Util.stringNullOrEmpty(resposta.getUrlAssinada())) {
			throw new UnicoMensagemUsuarioException(CancelarNfseResposta1.IiIIiiiiiiIiiI(""), new StringBuilder(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""))
					.append(mensagem(resposta)).toString());
		}

		return resposta;

	}

	/**
	 * Unlike the other calls this skips criarUniRest, so it sends no bearer token, fetches no
	 * token and maps only 200. The body comes back as a raw string with the JSON content type
	 * turned off.
	 */
	public String baixar(String url) throws UnicoMensagemUsuarioException {

		UniRest cliente = new UniRest(url, this);
		cliente.setTimeOut(TIMEOUT_DOWNLOAD_SEGUNDOS);
		cliente.setContentTypeJson(false);
		cliente.addResponseCode(HTTP_OK, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		
		return cliente.getString();

	}

	/**
	 * getToken runs on every call, so building a client may itself make a network request when the
	 * cached token has expired or is absent.
	 */
	private <RESPONSE extends UniRestResponse> UniRest<RESPONSE> criarUniRest(Class<RESPONSE> classeResposta, String url) throws UnicoMensagemUsuarioException {
		UniRest<RESPONSE> cliente = new UniRest<>(classeResposta, url, this);
		cliente.setTimeOut(TIMEOUT_SEGUNDOS);
		cliente.setAuthorization(new StringBuilder(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(getToken()).toString());
		cliente.addResponseCode(HTTP_REQUISICAO_INVALIDA, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		cliente.addResponseCode(HTTP_NAO_AUTORIZADO, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		cliente.addResponseCode(HTTP_NAO_ENCONTRADO, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		cliente.addResponseCode(HTTP_LIMITE_EXCEDIDO, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		cliente.addResponseCode(HTTP_ERRO_SERVIDOR, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		return cliente;
	}

	private String getToken() throws UnicoMensagemUsuarioException {

		TokenApuracaoCbsResponse tokenAtual = TOKENS.get(clientId);
		LocalDateTime expiracaoAtual = EXPIRACAO_TOKENS.get(clientId);

		// Cache hit: no request is made while the current time is before the stored expiry.
		if (tokenAtual != null && expiracaoAtual != null && LocalDateTime.now().isBefore(expiracaoAtual)) {
			return tokenAtual.getAccessToken();
		}

		// Basic credentials: the client id and secret, joined by a fixed separator, UTF-8 encoded
		// and then Base64 encoded.
		String autorizacaoBasic = new StringBuilder(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(Base64.getEncoder()
				.encodeToString(new StringBuilder(clientId).append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).append(clientSecret).toString()
						.getBytes(StandardCharsets.UTF_8)))
				.toString();
		// Overriding addOtherHeaders adds the Basic header on top of whatever headers the
		// superclass already adds, because this request must not carry the bearer token it is
		// fetching.
		UniRest<TokenApuracaoCbsResponse> cliente = new UniRest<>(TokenApuracaoCbsResponse.class, URL_TOKEN, this) {
			@Override
			public void addOtherHeaders(HttpUriRequest request) {
				super.addOtherHeaders(request);
				request.addHeader("Authorization", autorizacaoBasic);
			}
		};
		cliente.setTimeOut(TIMEOUT_SEGUNDOS);
		cliente.setContentTypeJson(false);
		cliente.addResponseCode(HTTP_OK, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		cliente.addResponseCode(HTTP_REQUISICAO_INVALIDA, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));
		cliente.addResponseCode(HTTP_NAO_AUTORIZADO, CobrancaMercadoLivre.IiIIiiiiiiIiiI(""));
		cliente.addResponseCode(HTTP_LIMITE_EXCEDIDO, CancelarNfseResposta1.IiIIiiiiiiIiiI(""));

		// The token request is sent as a single form parameter, not JSON, which is why the JSON
		// content type is switched off above.
		Map<String, String> parametros = new HashMap<>();
		parametros.put(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""), CancelarNfseResposta1.IiIIiiiiiiIiiI(""));

		TokenApuracaoCbsResponse resposta = (TokenApuracaoCbsResponse) cliente.postComHeaders(parametros);

		if (resposta == null || Util.stringNullOrEmpty(resposta.getAccessToken())) {
			// A 429 reply gets its own message; any other refusal appends the detail from
			// detalheRecusa, which is empty when the server sent no message.
			boolean limiteExcedido = resposta != null && resposta.getResponseCode() != null && resposta.getResponseCode().getCode() == HTTP_LIMITE_EXCEDIDO;
			throw new UnicoMensagemUsuarioException(CobrancaMercadoLivre.IiIIiiiiiiIiiI(""),
					limiteExcedido ? CancelarNfseResposta1.IiIIiiiiiiIiiI("")
							: new StringBuilder(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(detalheRecusa(resposta))
									.append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).toString());
		}

		// A missing expires-in counts as 3600 seconds. Math.max clamps short lifetimes: expires-in
		// 120 gives 120 − 300 = −180, clamped to 0, so the expiry is now and the next call fetches
		// again.
		long expiracao = resposta.getExpiresIn() == null ? 3600L : resposta.getExpiresIn().longValue();
		TOKENS.put(clientId, resposta);
		EXPIRACAO_TOKENS.put(clientId, LocalDateTime.now().plusSeconds(Math.max(0L, expiracao - MARGEM_EXPIRACAO_TOKEN_SEGUNDOS)));

		return resposta.getAccessToken();

	}

	/**
	 * Returns an empty string when there is nothing to report, so the caller's message then has no
	 * detail part; otherwise the server message sits between two fixed fragments.
	 */
	private static String detalheRecusa(TokenApuracaoCbsResponse resposta) {

		if (resposta == null || Util.stringNullOrEmpty(resposta.getMensagemUsuario())) {
			return "";
		}
		return new StringBuilder(CobrancaMercadoLivre.IiIIiiiiiiIiiI("")).append(resposta.getMensagemUsuario())
				.append(CancelarNfseResposta1.IiIIiiiiiiIiiI("")).toString();

	}

	/**
	 * Always returns non-null text, because a missing response or message is replaced with a fixed
	 * fallback.
	 */
	private String mensagem(UniRestResponse resposta) {
		return resposta == null || Util.stringNullOrEmpty(resposta.getMensagemUsuario()) ? CobrancaMercadoLivre.IiIIiiiiiiIiiI("")
				: resposta.getMensagemUsuario();
	}

	/**
	 * Errors while building the trust-based factory are logged as fatal and null is returned
	 * instead of an exception.
	 */
	@Override
	public SSLConnectionSocketFactory getSslConnectionSocketFactory() {
		try {
			return ConfiancaApuracaoCbsReceita.getSocketFactory();
		} catch (GeneralSecurityException | IOException e) {
			LogSistema.escreveErroFatal(e);
			return null;
		}
	}

	/**
	 * Looked up on each call from the current branch (filial) in Contexto, so the proxy follows
	 * the active context.
	 */
	@Override
	public Proxy getProxy() {
		return Proxy.getProxyPorPropriedades(Contexto.getInstance().getFilial());
	}

	/**
	 * Returns null, so this transmitter names no directory for XML logs.
	 */
	@Override
	public String getDiretorioLogXml() {
		return null;
	}

}
