/*
 * Carries a sales total and a sales count. setTotalEmVendas takes a parameter named totalVendas
 * and stores it in totalEmVendas, and the count reads 0 until set.
 */
package br.telnerio.commons.domain.pojo.vendas;

import br.telnerio.commons.domain.pojo.AbstractPojoSimplificado;

import java.math.BigDecimal;

public class TotalVenda extends AbstractPojoSimplificado {

	private BigDecimal totalEmVendas;
	private int qtdVendas;
	
	public BigDecimal getTotalEmVendas() {
		return totalEmVendas;
	}
	
	public void setTotalEmVendas(BigDecimal totalVendas) {
		this.totalEmVendas = totalVendas;
	}

	public int getQtdVendas() {
		return qtdVendas;
	}

	public void setQtdVendas(int qtdVendas) {
		this.qtdVendas = qtdVendas;
	}
	
}
