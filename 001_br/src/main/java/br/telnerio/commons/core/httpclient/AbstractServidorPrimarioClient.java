/*
 * Sends requests to the primary PDV server and returns the response body, or a list parsed from
 * it. getList calls requisitar, which reads the server settings from PDVConfHelper, picks the
 * account, access key and address by server type, and sends the request as JSON through an
 * OAuth2Client. One Jersey Client is built per instance with the HTTPS settings and timeouts, and
 * every outgoing call uses it. For server type 2, the address comes from a discovery call that
 * runs once and is then cached in a volatile field for the life of the instance.
 */
package br.telnerio.commons.core.httpclient;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.MensagemItemBetha;
import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.regranegocio.ControleRN;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import evdemex.OAuth2Client;
import evdemex.helper.PDVConfHelper;
import evdemex.helper.transferenciaconta.ParametrosUnirConta;
import evdemex.pojo.ParametrosServidorPdv;
import evdemex.servidor.PortaPadraoPdv;

public abstract class AbstractServidorPrimarioClient {

	private static final String CONTA_YODA = "uniplus";
	private static final String CHAVE_ACESSO_YODA = "";
	private static final String ENDPOINT_TOKEN = "/oauth/token";
	private static final int TIPO_SERVIDOR_YODA = 1;
	private static final int TIPO_SERVIDOR_WEB_CLOUD = 2;
	private static final String MAPPING_DESCOBERTA = "/uniplus";
	private static final String ENDPOINT_DESCOBERTA = "/endereco-servidor/";
	private static final int CONNECT_TIMEOUT_MS = 5000;
	private static final int READ_TIMEOUT_MS = 10000;

	/**
	 * Built once per instance from getClientConfig; discoveryClient and each per-request
	 * OAuth2Client share it, so they all get the same TLS settings and 5 s / 10 s timeouts.
	 */
	private final Client client = Client.create(getClientConfig());
	private final OAuth2Client discoveryClient = new OAuth2Client(this.client, "uniplus", "",
			"https://descoberta.example", "", "/oauth/token");
	/**
	 * Set only after a 2xx discovery reply and never cleared. If two threads resolve at once, both
	 * call discovery and the last write wins.
	 */
	private volatile String enderecoCloudResolvido;

	public boolean isServidorSecundario() {
		return ControleRN.getInstance().isServidorPdvSecundario();
	}

	/**
	 * An empty list comes back both for an empty body and when no primary server is configured,
	 * because requisitar returns null in that case; otherwise the JSON array is mapped to elements
	 * of tipo.
	 */
	public <T> List<T> getList(final String path, final String metodoHttp, final StatelessRequest request, final Class<T> tipo) {
		final String json = this.requisitar(path, metodoHttp, request);
		if (Util.stringNullOrEmpty(json))
			return Collections.emptyList();
		return JSONUtil.getObjectCollection(json, tipo);
	}

	/**
	 * A new OAuth2Client is built on each call, so changes to the stored server settings take
	 * effect on the next request without restarting.
	 */
	private String requisitar(final String path, final String metodoHttp, final StatelessRequest request) {
		final ParametrosServidorPdv parametrosServidor = new PDVConfHelper().getParametrosServidorPrimario();
		if (parametrosServidor == null)
			return null;

		final OAuth2Client oAuth2Client = new OAuth2Client(this.client, this.getConta(parametrosServidor),
				this.getChaveAcesso(parametrosServidor), this.getEndereco(parametrosServidor), path, ENDPOINT_TOKEN);

		final ClientResponse oAuth2ClientResponse = oAuth2Client.getOAuth2ClientResponse(metodoHttp,
				JSONUtil.getJSONObject(request).toString());
		// The body is read before the status check so it can go into the exception message on
		// failure.
		final String retorno = oAuth2ClientResponse.getEntity(String.class);

		// Aceita qualquer status 2xx
		if (oAuth2ClientResponse.getStatus() >= 200
				&& oAuth2ClientResponse.getStatus() < 300)
			return retorno;
		else
			throw new UnicoException(MensagemItemBetha.IiIIiiiiiiIiiI(""),
					new StringBuilder().append(ParametrosUnirConta.IiIIiiiiiiIiiI(""))
							.append(oAuth2ClientResponse.getStatus())
							.append(MensagemItemBetha.IiIIiiiiiiIiiI(""))
							.append(retorno).toString());
	}

	private boolean isYoda(final ParametrosServidorPdv parametrosServidor) {
		return parametrosServidor.getTipoServidor() == TIPO_SERVIDOR_YODA;
	}

	/**
	 * Type 1 uses the fixed constants for account and key; every other type uses the web account
	 * fields from the settings.
	 */
	private String getConta(final ParametrosServidorPdv parametrosServidor) {
		return this.isYoda(parametrosServidor) ? CONTA_YODA : parametrosServidor.getContaWeb();
	}

	private String getChaveAcesso(final ParametrosServidorPdv parametrosServidor) {
		return this.isYoda(parametrosServidor) ? CHAVE_ACESSO_YODA : parametrosServidor.getChaveAcessoWeb();
	}

	private String getEndereco(final ParametrosServidorPdv parametrosServidor) {
		// Precedence: type 1 with a non-empty urlYoda uses it; type 2 uses discovery; all else,
		// including type 1 with an empty urlYoda, builds url plus port.
		if (this.isYoda(parametrosServidor) && !Util.stringNullOrEmpty(parametrosServidor.getUrlYoda()))
			return parametrosServidor.getUrlYoda();

		if (this.isWebCloud(parametrosServidor))
			return this.getEnderecoCloud(parametrosServidor);

		// A port of null, empty or "0" falls back to the type default; for example, portaServidor
		// "0" with type 3 uses PortaPadraoPdv.getPorta(3).
		final String porta = !Util.stringNullOrEmpty(parametrosServidor.getPortaServidor())
				&& !"0".equals(parametrosServidor.getPortaServidor())
						? parametrosServidor.getPortaServidor()
						: PortaPadraoPdv.getPorta(parametrosServidor.getTipoServidor());

		return new StringBuilder().append(ParametrosUnirConta.IiIIiiiiiiIiiI("")).append(parametrosServidor.getUrl())
				.append(MensagemItemBetha.IiIIiiiiiiIiiI("")).append(porta).toString();
	}

	private boolean isWebCloud(final ParametrosServidorPdv parametrosServidor) {
		return parametrosServidor.getTipoServidor() == TIPO_SERVIDOR_WEB_CLOUD;
	}

	/**
	 * The volatile field is read once into a local so the null check and the return see the same
	 * value.
	 */
	private String getEnderecoCloud(final ParametrosServidorPdv parametrosServidor) {
		final String cacheLocal = this.enderecoCloudResolvido;
		if (cacheLocal != null)
			return cacheLocal;

		final ClientResponse resposta = this.discoveryClient.getOAuth2ClientResponse("/uniplus",
				ENDPOINT_DESCOBERTA + parametrosServidor.getContaWeb(), "", false);

		if (resposta.getStatus() >= 200 && resposta.getStatus() < 300) {
			String urlResolvida = resposta.getEntity(String.class);
			if (urlResolvida.endsWith("/"))
				urlResolvida = urlResolvida.substring(0, urlResolvida.length() - 1);

			this.enderecoCloudResolvido = urlResolvida;
			return this.enderecoCloudResolvido;
		}

		// A failed discovery is not cached, so the next request tries again.
		throw new UnicoException(ParametrosUnirConta.IiIIiiiiiiIiiI(""),
				new StringBuilder().append(MensagemItemBetha.IiIIiiiiiiIiiI(""))
						.append(parametrosServidor.getContaWeb())
						.append(ParametrosUnirConta.IiIIiiiiiiIiiI(""))
						.append(resposta.getStatus())
						.append(MensagemItemBetha.IiIIiiiiiiIiiI("")).toString());
	}

	/**
	 * The HTTPS properties pair the JVM default hostname verifier with a freshly initialised
	 * SSLContext; the two timeout entries are in milliseconds.
	 */
	private static ClientConfig getClientConfig() {
		final HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

		ClientConfig config = new DefaultClientConfig();
		config.getProperties().put(ParametrosUnirConta.IiIIiiiiiiIiiI(""), new HTTPSProperties(hostnameVerifier, getSSLContext()));

		config.getProperties().put(MensagemItemBetha.IiIIiiiiiiIiiI(""), CONNECT_TIMEOUT_MS);
		config.getProperties().put(ParametrosUnirConta.IiIIiiiiiiIiiI(""), READ_TIMEOUT_MS);

		return config;
	}

	private static SSLContext getSSLContext() {
		try {
			final SSLContext sslCtx = SSLContext.getInstance(MensagemItemBetha.IiIIiiiiiiIiiI(""));
			// Null key and trust managers make JSSE use its default ones.
			sslCtx.init(null, null, new SecureRandom());
			return sslCtx;
		} catch (final NoSuchAlgorithmException | KeyManagementException e) {
			// The checked exceptions are wrapped because this runs during field initialisation,
			// where the method declares no throws clause.
			throw new UnicoException(ParametrosUnirConta.IiIIiiiiiiIiiI(""), e);
		}
	}

	// Decodifica texto cifrado com XOR alternado, do último caractere para o primeiro
	public static String decode(final Object parametro) {
		// The cast fails on a non-String and a null argument throws. The keys alternate from the
		// end: for length 3, index 2 uses 56, index 1 uses 7 and index 0 uses 56. The break stops
		// a second write when the length is odd.
		final String metodo = (String) parametro;
		final int tamanho = metodo.length();
		final char[] c = new char[tamanho];
		int i = tamanho - 1;
		while (i >= 0) {
			c[i] = (char) (metodo.charAt(i--) ^ 56);
			if (i < 0)
				break;
			c[i] = (char) (metodo.charAt(i--) ^ 7);
		}
		return new String(c);
	}

	/**
	 * Returns its argument cast to String, unchanged; obterTexto does the same.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	public static String obterTexto(Object texto) {
		return (String) texto;
	}
}
