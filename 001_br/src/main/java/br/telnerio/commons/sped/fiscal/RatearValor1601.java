/*
 * Splits one amount between products and services in proportion to the service share of a document
 * total, with products taking the remainder.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.core.util.Util;

import java.math.BigDecimal;
import java.math.RoundingMode;

class RatearValor1601 {
	private BigDecimal produtos= BigDecimal.ZERO;
	private BigDecimal servicos= BigDecimal.ZERO;

	public RatearValor1601(BigDecimal valorTotal, BigDecimal parteServico, BigDecimal valorRatear) {
		if (Util.bigDecimalNullOrZero(parteServico)) {
			produtos= valorRatear;
		} else if ( parteServico.compareTo(valorTotal) == 0) {
			servicos= valorRatear;
		} else if (!Util.bigDecimalNullOrZero(valorTotal)) {
			// Example: total 100, service 30 and amount 50 give ratio 0.3000000000, servicos 15.00
			// and produtos 35.00; subtracting keeps the two summing exactly to valorRatear.
			servicos= valorRatear.multiply( parteServico.divide(valorTotal, 10, RoundingMode.HALF_EVEN)).setScale(2, RoundingMode.HALF_EVEN);
			produtos= valorRatear.subtract(servicos);
		} else {
			produtos= valorRatear;
		}
	}

	public BigDecimal getProdutos() {
		return produtos;
	}

	public BigDecimal getServicos() {
		return servicos;		
	}
	
}
