/*
 * Tests how TefEndPoint turns an HTTP call into either a response or a UniTefException. On a
 * timeout it asks the operator through the view whether to retry, and it calls the request
 * supplier again when the answer is yes. Other I/O failures and error statuses fail at once, using
 * the messages given to the constructor.
 */
package br.telnerio.tef.utils.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.SocketTimeoutException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.jupiter.api.Test;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefPOS;
import br.telnerio.tef.domain.port.UniTefView;

class TefEndPointTest {

	/** Tela que responde as confirmacoes na ordem dada e conta as perguntas. */
	static class Tela implements UniTefView {
		final Deque<Boolean> respostas = new ArrayDeque<>();
		/**
		 * Counts confirmar calls, so a test can show whether the operator was asked at all.
		 */
		int perguntas;

		Tela(Boolean... respostas) {
			this.respostas.addAll(List.of(respostas));
		}

		@Override
		public boolean confirmar(String mensagem) {
			perguntas++;
			// Answers in script order; a question beyond the script makes removeFirst throw
			// NoSuchElementException.
			return respostas.removeFirst();
		}

		@Override
		public void exibirMensagem(String mensagem, boolean operador, boolean cliente, boolean aguardar) {
		}

		@Override
		public void exibirMenu(String mensagem, String[] valores, String[] rotulos) {
		}

		@Override
		public void habilitarCancelar(boolean cancelar) {
		}

		@Override
		public boolean isCancelar() {
			return false;
		}

		@Override
		public void leitura(TefLeitura leitura) {
		}

		@Override
		public void exibirQrCode(String mensagem, BigDecimal valor) {
		}

		@Override
		public void removerQrCode() {
		}

		@Override
		public String getValor() {
			return null;
		}

		@Override
		public TefPOS getPOS() {
			return null;
		}
	}

	static TefHttpResponse resposta(int status) {
		TefHttpResponse r = new TefHttpResponse();
		r.setStatusCode(status);
		return r;
	}

	static TefHttpResponse falha(IOException e) {
		TefHttpResponse r = new TefHttpResponse();
		r.setException(e);
		return r;
	}

	static TefEndPoint endPoint(Tela tela) {
		// The message function builds the error text from the status, e.g. "http 404" for a 404.
		return new TefEndPoint(tela, r -> "http " + r.getStatusCode(), "tempo esgotado", "sem conexao");
	}

	@Test
	void repeteARequisicaoEnquantoOOperadorPedirAposTimeout() throws Exception {
		Tela tela = new Tela(true);
		// The first call times out and the retry returns status 201, which is accepted and
		// returned as is.
		Deque<TefHttpResponse> respostas = new ArrayDeque<>(List.of(falha(new SocketTimeoutException()), resposta(201)));
		TefHttpResponse criada = respostas.getLast();
		assertSame(criada, endPoint(tela).getResponse(respostas::removeFirst));
		// One timeout leads to exactly one question.
		assertEquals(1, tela.perguntas);
	}

	@Test
	void errosDeConexaoEHttpViramExcecaoDoTef() {
		UniTefException desistiu = assertThrows(UniTefException.class,
				() -> endPoint(new Tela(false)).getResponse(() -> falha(new SocketTimeoutException())));
		assertEquals("sem conexao", desistiu.getMessage());

		Tela tela = new Tela();
		UniTefException semRede = assertThrows(UniTefException.class,
				() -> endPoint(tela).getResponse(() -> falha(new IOException("recusada"))));
		assertEquals("sem conexao", semRede.getMessage());
		// An IOException that is not a timeout fails without asking the operator.
		assertEquals(0, tela.perguntas, "so timeout pergunta se repete");

		UniTefException http = assertThrows(UniTefException.class, () -> endPoint(new Tela()).getResponse(() -> resposta(404)));
		assertEquals("http 404", http.getMessage());
	}
}
