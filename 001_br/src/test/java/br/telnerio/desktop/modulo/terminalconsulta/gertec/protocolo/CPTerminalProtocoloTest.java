/*
 * Runs CPTerminalProtocolo synchronously, on the test thread, over an in-memory reader and writer
 * with an unconnected Socket. The protocol reads codes line by line, asks the listener for each
 * price and writes the reply lines. The tests check the listener's connection events, the bytes
 * written, what reaches the log and that the socket is closed at the end. The listener's replies
 * depend on the code: a product is found, not found, lost, or the lookup fails.
 */
package br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.telnerio.desktop.modulo.terminalconsulta.gertec.CPLogListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

class CPTerminalProtocoloTest {

	/**
	 * Listener events in order: connection, each code asked for, disconnection.
	 */
	private final List<String> eventos = new ArrayList<>();

	/**
	 * JUnit creates a new instance for each test, so both lists start empty in every test.
	 */
	private final List<Object> erros = new ArrayList<>();

	/** Servidor de consulta: conhece o 789, falha no 111, perde a busca do 222 (como o servidor real), não encontra os demais. */
	private final CPTerminalProtocoloListener servidor = new CPTerminalProtocoloListener() {
		@Override
		public void terminalConectado(CPTerminalProtocolo terminal) {
			eventos.add("conectado");
		}

		@Override
		public void terminalDesconectado(CPTerminalProtocolo terminal) {
			eventos.add("desconectado");
		}

		@Override
		public Future<ConsultaPreco> terminalConsultarPreco(String codigo) {
			eventos.add(codigo);
			// A failed future stands for a lookup that breaks, which the second test expects to
			// end the connection.
			if ("111".equals(codigo)) {
				return CompletableFuture.failedFuture(new IllegalStateException("base fora"));
			}
			ConsultaPreco consulta = new ConsultaPreco();
			// A ConsultaPreco left blank stands for the lost lookup, and it still has to produce a
			// cleared display.
			if ("222".equals(codigo)) {
				return CompletableFuture.completedFuture(consulta);
			}
			// Every other code gets naoEncontrado set to true, so only "789" is treated as found.
			consulta.setNaoEncontrado(!"789".equals(codigo));
			consulta.setNomeProduto("CAFE 500G");
			consulta.setPrecoFormatado("R$ 9,90");
			return CompletableFuture.completedFuture(consulta);
		}
	};

	private final CPLogListener log = new CPLogListener() {
		public void info(String msg) {
		}

		public void erro(String msg) {
			erros.add(msg);
		}

		public void erro(Throwable t) {
			erros.add(t);
		}
	};

	/**
	 * run() blocks until the protocol stops, then the collected reply is decoded as UTF-8.
	 */
	private String atender(Socket socket, BufferedReader entrada) {
		ByteArrayOutputStream resposta = new ByteArrayOutputStream();
		new CPTerminalProtocolo(socket, servidor, log, entrada, new DataOutputStream(resposta), "terminal-balcao").run();
		return resposta.toString(StandardCharsets.UTF_8);
	}

	@Test
	void cadaCodigoLidoRecebeNomeEPrecoOuDuasLinhasVaziasAteOTerminalDesligar() {
		// The socket is never connected; it only lets the test check that the protocol closes it.
		Socket socket = new Socket();

		// " 789 " is trimmed and answered with name and price; the empty line is skipped with no
		// event; "000" and "222" each get two empty lines; end of input disconnects.
		String resposta = atender(socket, new BufferedReader(new StringReader(" 789 \n\n000\n222\n")));

		// "CAFE 500G\nR$ 9,90\n" plus two newlines for "000" and two for "222" gives four newlines
		// after the price line.
		assertEquals("CAFE 500G\nR$ 9,90\n\n\n\n\n", resposta, "achado: nome e preço; não achado ou busca perdida: display limpo");
		assertEquals(List.of("conectado", "789", "000", "222", "desconectado"), eventos, "código aparado, linha vazia ignorada");
		assertTrue(socket.isClosed(), "fim da leitura fecha a conexão");
		assertTrue(erros.isEmpty());
	}

	@Test
	void tempoSemLeituraMantemOTerminalEFalhaNaConsultaEncerraAConexao() {
		Socket socket = new Socket();
		// The first readLine throws SocketTimeoutException; later calls read normally.
		BufferedReader entrada = new BufferedReader(new StringReader("789\n111\n789\n")) {
			private boolean esperou;

			@Override
			public String readLine() throws IOException {
				if (!esperou) {
					esperou = true;
					throw new SocketTimeoutException("nada lido");
				}
				return super.readLine();
			}
		};

		String resposta = atender(socket, entrada);

		// The timeout is skipped and "789" is answered. The failure on "111" is logged and ends
		// the session, so the last "789" is never read.
		assertEquals("CAFE 500G\nR$ 9,90\n", resposta);
		assertEquals(List.of("conectado", "789", "111", "desconectado"), eventos);
		assertEquals(1, erros.size(), "a falha da consulta vai para o log");
		assertTrue(socket.isClosed());
	}
}
