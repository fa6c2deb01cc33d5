/*
 * Quartz job that, on each firing, takes one batch of operations from OperacaoRN by replication
 * status. For each operation it builds a JSON document from the operation and the lists that
 * ItemRN, PagamentoRN, RecebimentoRN, FinanciamentoOperacaoRN and TrocoTefRN return for its id. It
 * wraps that document in an envelope and posts it to a host built from two system properties. An
 * operation is marked as exported only on a 200 answer. Each run builds a new Jersey client, and
 * every run ends by closing the shared SQL connection.
 */
package br.telnerio.commons.modulo.r2d2rest;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.integracaomercafacil.model.response.GenericMercaFacilResponse;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sql.ConnectionSql;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.modulo.pdv.regranegocio.FinanciamentoOperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.ItemRN;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.PagamentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.RecebimentoRN;
import br.telnerio.commons.modulo.pdv.regranegocio.TrocoTefRN;
import br.telnerio.commons.modulo.r2d2rest.conversor.ConversorJSON;
import br.telnerio.commons.modulo.r2d2rest.util.RESTLogger;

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
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;
import javax.ws.rs.core.Response;

import org.apache.log4j.Priority;
import org.json.JSONException;
import org.json.JSONObject;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

import evlarix.integracao.ifood.jsonv2.order.Phone;

public class PDVJob implements Job {

	public static final String JOB_NAME = "";
	public static final String TRIGGER_NAME = "";

	public static final Integer ITERATION_TIME = 0x7e & 0x3d;
	/**
	 * Passed as the first argument of buscarListaPorReplicacao, so it limits how many operations
	 * one run may post.
	 */
	public static final Integer BATCH_SIZE = 0x5e & 0x3f;

	private static final String CAMINHO_ARQUIVO = "";

	@Override
	public void execute(JobExecutionContext context) {
		// The context is ignored: each firing runs the same sync with no job data.
		sync();
	}

	private void sync() {
		List<Operacao> listaOperacao = null;

		try {
			// A null or empty list skips the client creation and all HTTP work, but the finally
			// block still closes the connection.
			listaOperacao = OperacaoRN.getInstance().buscarListaPorReplicacao(BATCH_SIZE, 3);

			if (!Util.listNullOrEmpty(listaOperacao)) {
				// One client and resource are built per run and shared by every post in the batch,
				// so the key store file is read once per run, not once per operation.
				WebResource resource = createClient().resource(getHost() + "");

				for (Operacao operacao : listaOperacao) {
					// The five child lists are queried separately for each operation, so one batch
					// costs five extra lookups per operation before its post.
					JSONObject operacaoJSON = ConversorJSON.getJSONTabelaOperacao(operacao, ItemRN.getInstance().buscarListaPorIdOperacao(operacao.getId()),
							PagamentoRN.getInstance().buscarListaPorOperacao(operacao.getId()), RecebimentoRN.getInstance().buscarListaPorOperacao(operacao.getId()),
							FinanciamentoOperacaoRN.getInstance().buscarListaPorOperacao(operacao.getId()), TrocoTefRN.getInstance().buscarListaPorOperacao(operacao.getId()));

					JSONObject jsonResponse = new JSONObject();
					jsonResponse.put(Phone.IiIIiiiiiiIiiI(""), "");
					// The operation JSON is stored as a string value inside the envelope, not as a
					// nested object, so the receiver must parse it a second time.
					jsonResponse.put(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), operacaoJSON.toString());

					ClientResponse response = resource.type(Phone.IiIIiiiiiiIiiI("")).post(ClientResponse.class, jsonResponse.toString());

					// Only operations accepted by the server are marked as exported
					if (readResponse(response)) {
						operacao.setReplicacao(StatusReplicacao.OPERACAO_EXPORTADA_PELO_R2D2);
						// Persisting right after each accepted post means operations already
						// exported stay marked even if a later one in the same batch throws and
						// ends the loop.
						OperacaoRN.getInstance().alterar(operacao, null);
					}
				}
			}
		} catch (UnicoMensagemUsuarioException | JSONException exception) {
			// Only these two exception types are logged here; a runtime exception from the HTTP
			// call leaves sync uncaught, though the finally block still runs.
			log(Priority.ERROR_INT, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), exception);
		} finally {
			fechaConexao();
		}
	}

	/**
	 * Success means exactly 200: a 201 or 204 returns false, and fromStatusCode gives null for
	 * codes it does not know, which also returns false. The expression in the OK branch evaluates
	 * to true.
	 */
	private boolean readResponse(ClientResponse response) {
		int status = response.getStatus();
		if (Response.Status.fromStatusCode(status) == Response.Status.OK) {
			return -(~0x1) != 0;
		} else {
			return false;
		}
	}

	private ClientConfig getClientConfig() {
		FileInputStream fstrm = null;
		SSLContext sslContext = null;

		try {
			// The key store loads with a null password and is used only as trust material for the
			// trust manager factory; no key managers are given to the SSL context.
			KeyStore keyStore = KeyStore.getInstance(Phone.IiIIiiiiiiIiiI(""));
			fstrm = new FileInputStream("");
			keyStore.load(fstrm, null);

			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);

			sslContext = SSLContext.getInstance(GenericMercaFacilResponse.IiIIiiiiiiIiiI(""));
			sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
		} catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException | KeyManagementException exception) {
			// On any failure sslContext stays null, the error is only logged, and that null is
			// what the returned config carries.
			log(Priority.ERROR_INT, GenericMercaFacilResponse.IiIIiiiiiiIiiI(""), exception);
		} finally {
			try {
				if (fstrm != null) {
					fstrm.close();
				}
			} catch (IOException ex) {
				log(Priority.ERROR_INT, Phone.IiIIiiiiiiIiiI(""), ex);
			}
		}

		ClientConfig config = new DefaultClientConfig();
		DefaultClientConfig clientConfig = ((DefaultClientConfig) config);

		// Accepts any host name on this client's HTTPS connections
		HostnameVerifier hostnameVerifier = new HostnameVerifier() {

			@Override
			public boolean verify(String hostname, SSLSession sslSession) {
				// The expression evaluates to true for every host name.
				return (~0x6 & 0x5) != 0;
			}
		};
		config.getProperties().put(Phone.IiIIiiiiiiIiiI(""), new HTTPSProperties(hostnameVerifier, sslContext));

		return config;
	}

	private Client createClient() {
		// A fresh client per call, so key store changes on disk are picked up at the next run.
		return Client.create(getClientConfig());
	}

	private String getHost() {
		// Both property values are read again on each call, so a changed property takes effect at
		// the next run without a restart.
		return GenericMercaFacilResponse.IiIIiiiiiiIiiI("") + PropriedadeRN.getInstance().getPropriedadeString(null, 0x16c) + Phone.IiIIiiiiiiIiiI("")
				+ PropriedadeRN.getInstance().getPropriedadeString(null, 0x16d) + GenericMercaFacilResponse.IiIIiiiiiiIiiI("");
	}

	private void fechaConexao() {
		ConnectionSql.closeConnection();
	}

	private void log(Integer cod, String msg, Throwable throwable) {
		// The integer code is turned into a log4j Priority, so ERROR_INT logs at error level.
		RESTLogger.getInstance().getLogger().log(Priority.toPriority(cod), msg, throwable);
	}
}
