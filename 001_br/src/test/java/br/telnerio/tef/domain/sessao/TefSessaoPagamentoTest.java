/*
 * Exercises the payment session, which runs a Tef payment in the background and exposes its
 * progress as numbered events, a state, and a final result or error. Each test builds a fake Tef
 * whose payment flow is a lambda, and that flow talks to the session through the UniTefView it
 * receives. The test answers reads with responder, aborts with cancelar, and polls with esperar
 * until the session ends. Only one session may be active at a time, so the guard is reset after
 * each test.
 */
package br.telnerio.tef.domain.sessao;

import static br.telnerio.tef.SessaoTefTestes.esperar;
import static br.telnerio.tef.SessaoTefTestes.iniciarQuandoLivre;
import static br.telnerio.tef.SessaoTefTestes.sleep;
import static br.telnerio.tef.SessaoTefTestes.terminou;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import br.telnerio.tef.domain.enums.TipoErroTef;
import br.telnerio.tef.domain.enums.TipoLeituraTef;
import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefLeitura;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.port.Tef;
import br.telnerio.tef.domain.port.TefLeituraValidador;
import br.telnerio.tef.domain.port.UniTefBinView;
import br.telnerio.tef.domain.port.UniTefEstornoView;
import br.telnerio.tef.domain.port.UniTefView;

class TefSessaoPagamentoTest {

	/** O fluxo de pagamento de um TEF de teste. */
	interface Fluxo {
		/**
		 * Receives the view the session hands to the Tef, and either returns the payment response
		 * or throws to end the payment with an error.
		 */
		TefPgtoResponse pagar(UniTefView view) throws UniTefException;
	}

	static class TefFalso implements Tef {
		final Fluxo fluxo;
		/**
		 * Set by confirmar, so a test can check that an approved payment was confirmed with the
		 * Tef.
		 */
		final AtomicBoolean confirmado = new AtomicBoolean();

		TefFalso(Fluxo fluxo) {
			this.fluxo = fluxo;
		}

		@Override
		public TefPgtoResponse pagamento(TefRequest request, UniTefView view) throws UniTefException {
			// Delegates to the flow given by the test; the request is ignored.
			return fluxo.pagar(view);
		}

		@Override
		public void confirmar() throws UniTefException {
			confirmado.set(true);
		}

		/**
		 * Operations outside the payment flow throw, so an unexpected call fails instead of
		 * quietly returning a value.
		 */
		@Override
		public void configurar(TefConfig config) {
			throw new UnsupportedOperationException();
		}

		@Override
		public TefRecResponse recargaCelular(TefRequest request, UniTefView view) {
			throw new UnsupportedOperationException();
		}

		@Override
		public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) {
			throw new UnsupportedOperationException();
		}

		@Override
		public String getCpf(AtomicBoolean cbl) {
			throw new UnsupportedOperationException();
		}

		@Override
		public TefBinResponse getBin(boolean troco, UniTefBinView view) {
			throw new UnsupportedOperationException();
		}

		@Override
		public TefAdmResponse adm(TefRequest request, UniTefView view) {
			throw new UnsupportedOperationException();
		}

		@Override
		public List<TefAdmResponse> cancelar(UniTefEstornoView view) {
			throw new UnsupportedOperationException();
		}

		@Override
		public boolean isQuedaEnergia() {
			return false;
		}

		@Override
		public boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento) {
			return false;
		}

		@Override
		public void abortar() {
		}

		@Override
		public boolean isViewParaEstorno() {
			return false;
		}

		@Override
		public void lancarExcecaoSeNaoConfigurado() {
		}
	}

	/** Pede o numero do cartao e espera a resposta ou o cancelamento, como os TEFs reais. */
	static String lerCartao(UniTefView view, TefLeituraValidador validador) throws UniTefException {
		TefLeitura leitura = new TefLeitura();
		leitura.setTipo(TipoLeituraTef.NUMERICO);
		leitura.setMensagem("Numero do cartao");
		leitura.setTamanho(16);
		leitura.setMascara("####");
		// The session checks replies against this validator: with SO_DIGITOS, a reply of "12ab"
		// becomes a LEITURA_INVALIDA event and is discarded.
		leitura.setValidador(validador);
		view.leitura(leitura);
		// getValor never yields a rejected reply, so the loop polls every 5 ms until an accepted
		// one arrives or isCancelar turns true. The INTERNO error thrown below does not decide the
		// outcome: the tests expect CANCELADO with CANCELADA_OPERADOR after cancelar, and
		// CANCELADO with TIMEOUT_RESPOSTA after a 50 ms timeout.
		while (!view.isCancelar()) {
			String valor = view.getValor();
			if (valor != null) {
				return valor;
			}
			sleep(5);
		}
		throw new UniTefException(TipoErroTef.INTERNO, "99", "interrompido");
	}

	/**
	 * Accepts only non-empty strings of digits, checked on the whole reply rather than character
	 * by character.
	 */
	static final TefLeituraValidador SO_DIGITOS = new TefLeituraValidador() {
		@Override
		public boolean isValidarCharacterPorCaracter() {
			return false;
		}

		@Override
		public boolean isValido(String valor) {
			return valor.matches("\\d+");
		}

		@Override
		public String getMensagemValido() {
			return "";
		}

		@Override
		public String getMensagemInvalido() {
			return "so digitos";
		}
	};

	/**
	 * Reduces events to their types so whole sequences can be compared with List.equals.
	 */
	static List<TefEvento.Tipo> tipos(List<TefEvento> eventos) {
		return eventos.stream().map(TefEvento::getTipo).collect(Collectors.toList());
	}

	static boolean publicou(TefSessaoPagamento sessao, TefEvento.Tipo tipo) {
		// eventosApos(0) returns every event, since ids start at 1.
		return tipos(sessao.eventosApos(0)).contains(tipo);
	}

	@AfterEach
	void liberar() {
		// The single-session guard is static, so resetting it stops a session that did not end
		// from blocking the next test.
		TefSessaoPagamento.resetarGuarda();
	}

	@Test
	void pagamentoAprovadoComLeituraRecusadaEDepoisAceita() throws Exception {
		TefPgtoResponse aprovado = new TefPgtoResponse();
		// An array cell lets the lambda hand the value it read back to the test.
		String[] lido = new String[1];
		TefFalso tef = new TefFalso(view -> {
			view.exibirMensagem("Insira o cartao", true, false, false);
			lido[0] = lerCartao(view, SO_DIGITOS);
			return aprovado;
		});
		TefSessaoPagamento sessao = iniciarQuandoLivre(tef, TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);

		// The LEITURA event shows the flow is waiting inside lerCartao, so responder is called
		// only once a read is pending.
		esperar(() -> publicou(sessao, TefEvento.Tipo.LEITURA));
		assertEquals(TefEstado.AGUARDANDO_RESPOSTA, sessao.getEstado());
		// "12ab" fails SO_DIGITOS: the session publishes LEITURA_INVALIDA and keeps waiting, and
		// the flow never sees the value.
		sessao.responder("12ab");
		assertEquals(List.of(TefEvento.Tipo.MENSAGEM, TefEvento.Tipo.LEITURA, TefEvento.Tipo.LEITURA_INVALIDA),
				tipos(sessao.eventosApos(0)));
		assertEquals(TefEstado.AGUARDANDO_RESPOSTA, sessao.getEstado(), "resposta invalida e descartada");

		sessao.responder("4111");
		esperar(() -> terminou(sessao));
		assertEquals(TefEstado.CONCLUIDO, sessao.getEstado());
		assertEquals("4111", lido[0]);
		assertSame(aprovado, sessao.getResultado());
		assertTrue(tef.confirmado.get(), "o pagamento aprovado e confirmado no TEF");

		// Ids run 1 to 4 for MENSAGEM, LEITURA, LEITURA_INVALIDA and APROVADO, so eventosApos(2)
		// returns only the last two. The APROVADO event at index 3 carries the same response
		// object the flow returned.
		List<TefEvento> eventos = sessao.eventosApos(0);
		for (int i = 0; i < eventos.size(); i++) {
			assertEquals(i + 1, eventos.get(i).getId());
		}
		assertEquals(List.of(TefEvento.Tipo.LEITURA_INVALIDA, TefEvento.Tipo.APROVADO), tipos(sessao.eventosApos(2)));
		assertSame(aprovado, ((TefEventoAprovado) eventos.get(3)).getResposta());
	}

	@Test
	void umaSessaoAtivaPorVezEResponderSemInteracaoPendenteERecusado() throws Exception {
		TefSessaoPagamento primeira = iniciarQuandoLivre(new TefFalso(view -> {
			lerCartao(view, null);
			return new TefPgtoResponse();
		}), TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);
		// A second session cannot start while the first is still waiting for a reply.
		assertThrows(UniTefException.class,
				() -> TefSessaoPagamento.iniciar(new TefFalso(view -> new TefPgtoResponse()), new TefRequest()));

		esperar(() -> primeira.getEstado() == TefEstado.AGUARDANDO_RESPOSTA);
		primeira.responder("1");
		esperar(() -> terminou(primeira));
		// Once the session has ended no read is pending, so another reply is refused.
		assertThrows(UniTefException.class, () -> primeira.responder("2"));

		// The guard is released when the first session ends, so a new session can start.
		TefSessaoPagamento seguinte = iniciarQuandoLivre(new TefFalso(view -> new TefPgtoResponse()),
				TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);
		esperar(() -> terminou(seguinte));
		assertEquals(TefEstado.CONCLUIDO, seguinte.getEstado());
	}

	@Test
	void falhasTerminamNegadoCanceladoOuErro() {
		TefSessaoPagamento negada = iniciarQuandoLivre(new TefFalso(view -> {
			throw new UniTefException(TipoErroTef.NEGADA, "51", "saldo insuficiente");
		}), TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);
		esperar(() -> terminou(negada));
		assertEquals(TefEstado.NEGADO, negada.getEstado());
		assertEquals(TipoErroTef.NEGADA, negada.getErro().getTipo());
		assertEquals("51", negada.getErro().getCodigo());
		// The flow threw before showing anything, so NEGADO is the only event, and the error keeps
		// the type and code thrown by the Tef.
		assertEquals(List.of(TefEvento.Tipo.NEGADO), tipos(negada.eventosApos(0)));

		Fluxo leitura = view -> {
			lerCartao(view, null);
			return new TefPgtoResponse();
		};
		TefSessaoPagamento cancelada = iniciarQuandoLivre(new TefFalso(leitura),
				TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);
		esperar(() -> cancelada.getEstado() == TefEstado.AGUARDANDO_RESPOSTA);
		cancelada.cancelar();
		esperar(() -> terminou(cancelada));
		assertEquals(TefEstado.CANCELADO, cancelada.getEstado());
		assertEquals(TipoErroTef.CANCELADA_OPERADOR, cancelada.getErro().getTipo());

		// With a 50 ms reply timeout and nobody answering, the session ends as CANCELADO with
		// TIMEOUT_RESPOSTA rather than as an error.
		TefSessaoPagamento expirada = iniciarQuandoLivre(new TefFalso(leitura), 50);
		esperar(() -> terminou(expirada));
		assertEquals(TefEstado.CANCELADO, expirada.getEstado());
		assertEquals(TipoErroTef.TIMEOUT_RESPOSTA, expirada.getErro().getTipo());

		// An unchecked exception from the Tef becomes ERRO with an INTERNO error and no result.
		TefSessaoPagamento quebrada = iniciarQuandoLivre(new TefFalso(view -> {
			throw new IllegalStateException("defeito");
		}), TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);
		esperar(() -> terminou(quebrada));
		assertEquals(TefEstado.ERRO, quebrada.getEstado());
		assertEquals(TipoErroTef.INTERNO, quebrada.getErro().getTipo());
		assertNull(quebrada.getResultado());
	}

	@Test
	void aprovadoCujaConfirmacaoFalhaNaoConclui() {
		TefFalso semConfirmar = new TefFalso(view -> new TefPgtoResponse()) {
			@Override
			public void confirmar() throws UniTefException {
				throw new UniTefException(TipoErroTef.COMUNICACAO, "-5", "sem rede ao confirmar");
			}
		};
		TefSessaoPagamento sessao = iniciarQuandoLivre(semConfirmar, TefSessaoPagamento.TIMEOUT_RESPOSTA_PADRAO_MS);
		esperar(() -> terminou(sessao));
		// Approval counts only once confirmar succeeds: a failed confirmation ends in ERRO with
		// that failure's type, and APROVADO is never published.
		assertEquals(TefEstado.ERRO, sessao.getEstado());
		assertEquals(TipoErroTef.COMUNICACAO, sessao.getErro().getTipo());
		assertEquals(List.of(TefEvento.Tipo.ERRO), tipos(sessao.eventosApos(0)), "sem evento de aprovado");
	}
}
