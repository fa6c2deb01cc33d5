/*
 * Checks two behaviours the Tef port builds on top of a few answers from its implementation: which
 * payment forms it lists, and how pending transactions left by a power loss are found and
 * reversed. A configurable fake answers existeFormaPagamento from a set and isQuedaEnergia from a
 * flag. It also records the screen handed to cancelar, so the test can see how the reversal was
 * driven.
 */
package br.telnerio.tef.domain.port;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

import br.telnerio.tef.domain.enums.UniTefFormaPagamento;
import br.telnerio.tef.domain.model.TefAdmResponse;
import br.telnerio.tef.domain.model.TefBinResponse;
import br.telnerio.tef.domain.model.TefCobResponse;
import br.telnerio.tef.domain.model.TefConfig;
import br.telnerio.tef.domain.model.TefPgtoResponse;
import br.telnerio.tef.domain.model.TefRecResponse;
import br.telnerio.tef.domain.model.TefRequest;

class TefTest {

	/** TEF de teste: formas aceitas e queda de energia configuraveis; guarda a tela do estorno. */
	static class TefFalso implements Tef {
		/**
		 * Consulted by existeFormaPagamento; getFormasPagamento is expected to report exactly the
		 * forms in this set.
		 */
		final Set<UniTefFormaPagamento> formas;
		final boolean quedaEnergia;
		/**
		 * Stays null until cancelar runs, so a null value after estornarPendencias proves no
		 * reversal was attempted.
		 */
		UniTefEstornoView telaEstorno;

		TefFalso(Set<UniTefFormaPagamento> formas, boolean quedaEnergia) {
			this.formas = formas;
			this.quedaEnergia = quedaEnergia;
		}

		@Override
		public boolean existeFormaPagamento(UniTefFormaPagamento formaPagamento) {
			return formas.contains(formaPagamento);
		}

		@Override
		public boolean isQuedaEnergia() {
			return quedaEnergia;
		}

		@Override
		public List<TefAdmResponse> cancelar(UniTefEstornoView view) {
			telaEstorno = view;
			// One response, matching the single entry expected from estornarPendencias when one
			// transaction is pending.
			return List.of(new TefAdmResponse());
		}

		@Override
		public void configurar(TefConfig config) {
		}

		@Override
		public TefPgtoResponse pagamento(TefRequest request, UniTefView view) {
			return null;
		}

		@Override
		public TefRecResponse recargaCelular(TefRequest request, UniTefView view) {
			return null;
		}

		@Override
		public TefCobResponse correspondenteBancario(TefRequest request, UniTefView view) {
			return null;
		}

		@Override
		public String getCpf(AtomicBoolean cbl) {
			return null;
		}

		@Override
		public TefBinResponse getBin(boolean troco, UniTefBinView view) {
			return null;
		}

		@Override
		public TefAdmResponse adm(TefRequest request, UniTefView view) {
			return null;
		}

		@Override
		public void confirmar() {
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

	@Test
	void formasDePagamentoSaoAsQueOTefAceitaNaOrdemDoEnum() {
		// EnumSet.of names VOUCHER first, but the expected list starts with CREDITO_A_VISTA, so
		// the result must not follow the order the arguments were written in.
		TefFalso tef = new TefFalso(EnumSet.of(UniTefFormaPagamento.VOUCHER, UniTefFormaPagamento.CREDITO_A_VISTA), false);
		assertEquals(List.of(UniTefFormaPagamento.CREDITO_A_VISTA, UniTefFormaPagamento.VOUCHER), tef.getFormasPagamento());
	}

	@Test
	void quedaDeEnergiaDeixaPendenciaQueEEstornadaSemPerguntar() throws Exception {
		TefFalso semQueda = new TefFalso(EnumSet.noneOf(UniTefFormaPagamento.class), false);
		// Without a power loss nothing is pending, and estornarPendencias returns an empty list
		// without reaching cancelar.
		assertTrue(semQueda.pendencias().isEmpty());
		assertTrue(semQueda.estornarPendencias().isEmpty());
		assertNull(semQueda.telaEstorno, "sem pendencia nao estorna");

		TefFalso comQueda = new TefFalso(EnumSet.noneOf(UniTefFormaPagamento.class), true);
		assertEquals(1, comQueda.pendencias().size());
		assertEquals(1, comQueda.estornarPendencias().size());
		UniTefEstornoView tela = comQueda.telaEstorno;
		// The reversal runs with a silent screen that answers yes to its confirmation question on
		// its own.
		assertInstanceOf(UniTefEstornoViewSilenciosa.class, tela);
		assertTrue(tela.confirmar("estornar?"), "o estorno silencioso confirma sozinho");
	}
}
