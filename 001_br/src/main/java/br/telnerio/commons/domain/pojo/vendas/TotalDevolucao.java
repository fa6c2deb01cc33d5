/*
 * Carries the total value returned as a BigDecimal and the returned quantity as an int; the
 * quantity reads 0 until set, while the total reads null.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class TotalDevolucao extends AbstractPojoSimplificado {

	private BigDecimal totalDevolvido;
	private int qtdDevolvida;
	
	public BigDecimal getTotalDevolvido() {
		return totalDevolvido;
	}
	
	public void setTotalDevolvido(BigDecimal totalDevolvido) {
		this.totalDevolvido = totalDevolvido;
	}

	public int getQtdDevolvida() {
		return qtdDevolvida;
	}

	public void setQtdDevolvida(int qtdDevolvida) {
		this.qtdDevolvida = qtdDevolvida;
	}
	
}
