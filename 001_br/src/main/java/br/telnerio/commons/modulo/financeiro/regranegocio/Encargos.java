/*
 * Holds the interest, fine and discount of a receipt-based write-off. de uses the receipt's own
 * three values when any of them is non-zero, turning nulls into zero. Otherwise any excess of the
 * amount paid over the given value counts as interest alone.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.domain.pojo.financeiro.BaixaPorComprovante;

import java.math.BigDecimal;

record Encargos(BigDecimal juros, BigDecimal multa, BigDecimal desconto) {

	static Encargos de(BaixaPorComprovante comp, BigDecimal valor) {
		boolean comRateios = naoZero(comp.getJuros()) || naoZero(comp.getMulta()) || naoZero(comp.getDesconto());
		if (comRateios) {
			return new Encargos(zeroSeNulo(comp.getJuros()), zeroSeNulo(comp.getMulta()), zeroSeNulo(comp.getDesconto()));
		}
		// Example: paid 105 against 100 gives interest 5; paid 95 gives interest 0, never a
		// negative value.
		BigDecimal diff = comp.getValorPago().subtract(valor);
		return new Encargos(diff.signum() > 0 ? diff : BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO);
	}

	private static boolean naoZero(BigDecimal b) {
		return b != null && b.signum() != 0;
	}

	private static BigDecimal zeroSeNulo(BigDecimal b) {
		return b != null ? b : BigDecimal.ZERO;
	}
}
