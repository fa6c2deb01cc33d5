/*
 * Checks two ProducaoApontamentoRN rules. buscaSaldoOperacao gives what an order operation still
 * has to produce, and validaFilialOrdemProducao compares the order's filial with the session's.
 */
package br.telnerio.commons.modulo.producao.regranegocio;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdem;
import br.telnerio.commons.domain.pojo.producao.ordemproducao.ProducaoOrdemOperacao;

/** Production appointments: what an order operation still has to produce, and at which filial an order is handled. */
class ProducaoApontamentoRNTest {

	/**
	 * Either quantity may be null, so the tests can see how the saldo treats a missing value.
	 */
	private static ProducaoOrdemOperacao operacao(String rendimento, String produzida) {
		ProducaoOrdemOperacao operacao = new ProducaoOrdemOperacao();
		operacao.setQuantidadeRendimento(rendimento == null ? null : new BigDecimal(rendimento));
		operacao.setQuantidadeProduzida(produzida == null ? null : new BigDecimal(produzida));
		return operacao;
	}

	@Test
	void saldoDaOperacaoERendimentoMenosProduzidoNuncaNegativo() {
		ProducaoApontamentoRN rn = new ProducaoApontamentoRN();
		ProducaoOrdem ordem = new ProducaoOrdem();
		// The saldo is 100-64.5 = 35.5. A null produced quantity counts as zero, giving 100.
		// Producing 120 would give -20 and is clamped to zero, and a null rendimento also gives
		// zero.
		assertEquals(new BigDecimal("35.5"), rn.buscaSaldoOperacao(ordem, operacao("100", "64.5")));
		assertEquals(new BigDecimal("100"), rn.buscaSaldoOperacao(ordem, operacao("100", null)), "nada produzido ainda");
		assertEquals(BigDecimal.ZERO, rn.buscaSaldoOperacao(ordem, operacao("100", "120")), "produziu alem do rendimento");
		assertEquals(BigDecimal.ZERO, rn.buscaSaldoOperacao(ordem, operacao(null, "5")));
	}

	@Test
	void ordemSoSeApontaNaPropriaFilial() {
		ProducaoApontamentoRN rn = new ProducaoApontamentoRN();
		ProducaoOrdem ordem = new ProducaoOrdem();
		ordem.setIdFilial(2L);
		// A session with filial 2 matches the order's filial 2 and passes, while a session with
		// filial 3 throws UnicoMensagemUsuarioException.
		assertDoesNotThrow(() -> rn.validaFilialOrdemProducao(new Sessao(1L, 2L), ordem));
		assertThrows(UnicoMensagemUsuarioException.class, () -> rn.validaFilialOrdemProducao(new Sessao(1L, 3L), ordem));
	}
}
