/*
 * Holds a rate together with a base-calculation value that starts at zero and grows through
 * somaValorBaseCalculo.
 */
package br.telnerio.commons.modulo.notafiscal.relatorio;

import java.math.BigDecimal;

class ProdutoApuracaoPisCofinsECF {

	private BigDecimal aliquota;
	private BigDecimal valorBaseCalculo = BigDecimal.ZERO;

	/**
	 * Adds to the running base; setValorBaseCalculo replaces it instead.
	 */
	public void somaValorBaseCalculo(BigDecimal valor) {
		valorBaseCalculo = valorBaseCalculo.add(valor);
	}

	public BigDecimal getAliquota() {
		return aliquota;
	}

	public void setAliquota(BigDecimal aliquota) {
		this.aliquota = aliquota;
	}

	public BigDecimal getValorBaseCalculo() {
		return valorBaseCalculo;
	}

	public void setValorBaseCalculo(BigDecimal valorBaseCalculo) {
		this.valorBaseCalculo = valorBaseCalculo;
	}
}
