/*
 * Checks that EvlarixIntegracaoHttpsClient sends a PATCH with a Bearer Authorization header and
 * the given body. A local JDK HttpServer echoes the method, the header and the body back on one
 * line.
 */
package evlarix.integracao.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.MediaType;

import org.junit.jupiter.api.Test;

class EvlarixIntegracaoHttpsClientTest {

	@Test
	void patchChegaAoServidorComCorpoECabecalho() throws Exception {
		// Port 0 lets the system choose a free port, which is read back through getAddress to
		// build the client's base URL.
		HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servidor.createContext("/", troca -> {
			byte[] resposta = (troca.getRequestMethod() + " " + troca.getRequestHeaders().getFirst("Authorization") + " "
					+ new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			troca.sendResponseHeaders(200, resposta.length);
			troca.getResponseBody().write(resposta);
			troca.close();
		});
		servidor.start();
		try {
			EvlarixIntegracaoHttpsClient cliente = new EvlarixIntegracaoHttpsClient(
					"http://127.0.0.1:" + servidor.getAddress().getPort(), null);

			String resposta = EvlarixIntegracaoHttpsClient.getEntity(cliente.requisicaoBearer("/itens/1",
					EvlarixIntegracaoHttpsClient.MetodoRequisicao.PATCH, MediaType.APPLICATION_JSON_TYPE, "abc", "{\"preco\":5}"));

			assertEquals("PATCH Bearer abc {\"preco\":5}", resposta);
		} finally {
			// Stopping with a delay of 0 frees the port even when the assertion fails.
			servidor.stop(0);
		}
	}
}
