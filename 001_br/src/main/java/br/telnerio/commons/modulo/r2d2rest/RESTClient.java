/*
 * Client that downloads new products for a given id page by page from the same kind of host PDVJob
 * posts to, and maps each JSON product into a TabelaProduto. Pages are requested from zero upward
 * until the server answers 404, which ends the download and returns everything collected. Any
 * other status, or JSON that cannot be parsed, aborts the whole download with a
 * UnicoMensagemUsuarioException, and the products already gathered are dropped. Its HTTPS client
 * config is built the same way as the job's, but load errors go to LogSistema.
 */
package br.telnerio.commons.modulo.r2d2rest;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.JSONUtil;
import br.telnerio.commons.core.util.LogSistema;
import br.telnerio.commons.modulo.notafiscal.apuracaocbs.receita.json.ComposicaoPagamentoCbsJson;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorProduto;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.ws.rs.core.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unico.importacao.TabelaProduto;

public class RESTClient {

	private static final String CAMINHO_ARQUIVO = "";

	/**
	 * Example: pages 0 and 1 return 200 with three and two products and page 2 returns 404, so a
	 * list of five comes back. A 404 on page 0 returns an empty list. A null id fails at
	 * id.toString() with a NullPointerException.
	 */
	public List<TabelaProduto> readProdutoNovidade(Long id) throws UnicoMensagemUsuarioException {
		// Client creation sits outside the try, so its exceptions are not turned into the message
		// exception below.
		WebResource resource = createClient().resource(getHost() + "");
		List<TabelaProduto> produtos = new ArrayList<TabelaProduto>();

		try {
			// The expression evaluates to zero, so the first request asks for page 0.
			int page = ~~0 & ~01;

			// Requests page after page until the server answers NOT_FOUND
			do {
				JSONObject jsonResponse = new JSONObject();
				jsonResponse.put(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), id.toString());
				jsonResponse.put(GridMercafacilParam.IiIIiiiiiiIiiI(""), page);

				ClientResponse response = resource.type(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonResponse.toString());
				int status = response.getStatus();
				String json = response.getEntity(String.class);

				if (Response.Status.fromStatusCode(status) == Response.Status.OK) {
					JSONObject jsonResult = new JSONObject(json).getJSONObject(GridMercafacilParam.IiIIiiiiiiIiiI(""));
					// The product array arrives as a string inside the result object and must be
					// parsed a second time.
					JSONArray jsonArray = new JSONArray(jsonResult.getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("")));

					for (int i = ~~0 & ~01; i < jsonArray.length(); i++) {
						JSONObject jsonProdutoObject = jsonArray.getJSONObject(i);
						// Each product object is cleaned by the converter before mapping, so
						// fields the converter rewrites never reach JSONUtil as they came.
						ConversorProduto.higienizarJSON(jsonProdutoObject);

						TabelaProduto tabelaProduto = JSONUtil.getObject(jsonProdutoObject.toString(), TabelaProduto.class);
						produtos.add(tabelaProduto);
					}

					page++;
				} else if (Response.Status.fromStatusCode(status) == Response.Status.NOT_FOUND) {
					return produtos;
				} else {
					JSONObject jsonError = new JSONObject(json);
					// The server's message is read from an object nested in the error body, and
					// that text becomes the exception's user message.
					String error = new JSONObject(jsonError.get(GridMercafacilParam.IiIIiiiiiiIiiI("")).toString()).getString(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
					throw new UnicoMensagemUsuarioException(GridMercafacilParam.IiIIiiiiiiIiiI(""), error);
				}
			} while (-(-1) != 0);
		} catch (JSONException ex) {
			// Catches malformed JSON in both success and error bodies; the cause is not chained,
			// so the parse detail is lost to callers.
			throw new UnicoMensagemUsuarioException(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""), GridMercafacilParam.IiIIiiiiiiIiiI(""));
		}
	}

	private String getHost() {
		return ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("") + PropriedadeRN.getInstance().getPropriedadeString(null, 0x16c) + GridMercafacilParam.IiIIiiiiiiIiiI("")
				+ PropriedadeRN.getInstance().getPropriedadeString(null, 0x16d) + ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI("");
	}

	private ClientConfig getClientConfig() {
		FileInputStream fstrm = null;
		SSLContext sslContext = null;

		try {
			KeyStore keyStore = KeyStore.getInstance(GridMercafacilParam.IiIIiiiiiiIiiI(""));
			fstrm = new FileInputStream("");
			keyStore.load(fstrm, null);

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);

			sslContext = SSLContext.getInstance(ComposicaoPagamentoCbsJson.IiIIiiiiiiIiiI(""));
			sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
		} catch (NoSuchAlgorithmException | KeyStoreException | CertificateException | IOException | KeyManagementException exception) {
			// Key store or SSL failures are only logged; sslContext stays null and the config
			// below is still returned with it.
			LogSistema.escreveErroFatal(exception);
		} finally {
			try {
				if (fstrm != null) {
					fstrm.close();
				}
			} catch (IOException ex) {
				LogSistema.escreveErroFatal(ex);
			}
		}

		ClientConfig config = new DefaultClientConfig();
		DefaultClientConfig clientConfig = ((DefaultClientConfig) config);

		// Accepts any host name on this client's HTTPS connections
		HostnameVerifier hostnameVerifier = new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession sslSession) {
				return true;
			}
		};
		config.getProperties().put(GridMercafacilParam.IiIIiiiiiiIiiI(""), new HTTPSProperties(hostnameVerifier, sslContext));

		return config;
	}

	private Client createClient() {
		// A new client and config, including a fresh key store read, for each call of
		// readProdutoNovidade.
		return Client.create(getClientConfig());
	}
}
