/*
 * Drives the Sitef payment flow through the payment session, with a scripted client in place of
 * the native library. Each script step gives the return value and command for one continuarFuncao
 * call. The tests check how return codes map to the session's final state and error, and that the
 * transaction's control file exists during the flow and is gone afterwards. They also check what
 * the flow passes on after a cancel.
 */
package br.telnerio.tef.infraestrutura.sitef;

import static br.telnerio.tef.SessaoTefTestes.esperar;
import static br.telnerio.tef.SessaoTefTestes.iniciarQuandoLivre;
import static br.telnerio.tef.SessaoTefTestes.terminou;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import br.telnerio.tef.domain.enums.TipoErroTef;
import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefRequest;
import br.telnerio.tef.domain.sessao.TefEstado;
import br.telnerio.tef.domain.sessao.TefSessaoPagamento;
import br.telnerio.tef.infraestrutura.TefArquivoControle;

class SitefTest {

	/** SiTef sem DLL: cada passo e {retorno, comando}; anota o que o fluxo manda continuar. */
	static class ClienteRoteiro extends SitefClient {
		/**
		 * Consumed in order by continuarFuncao; reading past the end makes removeFirst throw
		 * NoSuchElementException.
		 */
		final Deque<int[]> passos = new ArrayDeque<>();
		/**
		 * Every argument passed to continuarFuncao, in call order.
		 */
		final List<Integer> continuacoes = new ArrayList<>();
		/**
		 * Returned by iniciarFuncaoSitef; a test changes it to make the start itself fail.
		 */
		int retornoInicio = 10000;
		int comando;

		ClienteRoteiro(int[]... passos) {
			super(null);
			this.passos.addAll(List.of(passos));
		}

		@Override
		public int iniciarFuncaoSitef(int funcao, String param, TefRequest request) {
			return retornoInicio;
		}

		@Override
		public int continuarFuncao(int continuar) {
			continuacoes.add(continuar);
			int[] passo = passos.removeFirst();
			// Kept so that getComando reports the command of the latest step.
			comando = passo[1];
			return passo[0];
		}

		@Override
		public int getComando() {
			return comando;
		}

		/** Sem texto: o log mascara todo texto com um padrao oculto que nao roda aqui. */
		@Override
		public String getBuffer() {
			return null;
		}
	}

	/** Sitef ja configurado: o cliente e o controle de pendencias vem do teste. */
	static class SitefRoteiro extends Sitef {
		final ClienteRoteiro cliente;
		final TefArquivoControle<SitefTransacaoPendente> controle;

		SitefRoteiro(ClienteRoteiro cliente, File dir) {
			this.cliente = cliente;
			// Pending transactions go to the test's temp dir, so the tests can count control files
			// there.
			this.controle = new TefArquivoControle<>(SitefTransacaoPendente::new, dir);
		}

		@Override
		public SitefClient getClient() {
			return cliente;
		}

		@Override
		public TefArquivoControle<SitefTransacaoPendente> getControle() {
			return controle;
		}

		@Override
		public TefConfig getConfig() {
			return new TefConfig();
		}
	}

	@TempDir
	Path dir;

	/** Paga pela sessao quando a vaga global estiver livre. */
	TefSessaoPagamento pagar(ClienteRoteiro cliente) {
		TefRequest request = new TefRequest();
		request.setCodigoFilial("0001");
		request.setIdentificador("42");
		request.setFormaPagamento(UniTefFormaPagamento.CREDITO_A_VISTA);
		request.setValor(new BigDecimal("10.00"));
		SitefRoteiro sitef = new SitefRoteiro(cliente, dir.toFile());
		return iniciarQuandoLivre(sitef, request);
	}

	/** Termina a sessao e confere que a transacao nao ficou pendente de confirmacao. */
	TefSessaoPagamento terminar(TefSessaoPagamento sessao) {
		esperar(() -> terminou(sessao));
		// Checked after every outcome here, including the cancelled one.
		assertEquals(0, dir.toFile().list().length, "a falha apaga o arquivo da transacao pendente");
		return sessao;
	}

	@Test
	void retornosDeErroDoSitefDefinemOEstadoFinalDaSessao() throws Exception {
		// The first step lets the flow continue; the second returns -40, which ends the session as
		// NEGADO with that value as the error code.
		TefSessaoPagamento negada = terminar(pagar(new ClienteRoteiro(new int[] {10000, 1}, new int[] {-40, 0})));
		assertEquals(TefEstado.NEGADO, negada.getEstado());
		assertEquals("-40", negada.getErro().getCodigo());

		// A -2 on the first continuation ends the session as CANCELADO, and a -5 ends it as ERRO
		// with COMUNICACAO.
		TefSessaoPagamento noPinpad = terminar(pagar(new ClienteRoteiro(new int[] {-2, 0})));
		assertEquals(TefEstado.CANCELADO, noPinpad.getEstado(), "cancelada no pinpad");
		assertEquals(TipoErroTef.CANCELADA_OPERADOR, noPinpad.getErro().getTipo());

		TefSessaoPagamento semRede = terminar(pagar(new ClienteRoteiro(new int[] {-5, 0})));
		assertEquals(TefEstado.ERRO, semRede.getEstado());
		assertEquals(TipoErroTef.COMUNICACAO, semRede.getErro().getTipo());

		ClienteRoteiro naoIniciou = new ClienteRoteiro();
		// A start result of 3 ends the session before any continuation, as NAO_CONFIGURADO with
		// code "3".
		naoIniciou.retornoInicio = 3;
		TefSessaoPagamento configuracao = terminar(pagar(naoIniciou));
		assertEquals(TefEstado.ERRO, configuracao.getEstado());
		assertEquals(TipoErroTef.NAO_CONFIGURADO, configuracao.getErro().getTipo());
		assertEquals("3", configuracao.getErro().getCodigo());
		assertTrue(naoIniciou.continuacoes.isEmpty());
	}

	@Test
	void cancelarDuranteALeituraMandaOSitefInterromper() throws Exception {
		ClienteRoteiro cliente = new ClienteRoteiro(new int[] {10000, 34}, new int[] {-2, 0});
		TefSessaoPagamento sessao = pagar(cliente);
		esperar(() -> sessao.getEstado() == TefEstado.AGUARDANDO_RESPOSTA);
		// After the first step the session waits for a reply, and the control file has already
		// been written.
		assertEquals(1, dir.toFile().list().length, "transacao em curso tem arquivo de controle");
		sessao.cancelar();
		terminar(sessao);
		assertEquals(TefEstado.CANCELADO, sessao.getEstado());
		// The first continuation passes 0; after cancelar the next one passes -1, and the scripted
		// -2 then ends the session as CANCELADO.
		assertEquals(List.of(0, -1), cliente.continuacoes);
	}
}
