/*
 * Holds one month label with its sales value and goal value as BigDecimals, each null until set.
 */
package br.telnerio.commons.domain.pojo.dashboard;

import java.math.BigDecimal;

public class MetaVendasWrapper {

	private String mes;
	private BigDecimal valorVenda;
	private BigDecimal valorMeta;

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public BigDecimal getValorVenda() {
		return valorVenda;
	}

	public void setValorVenda(BigDecimal valorVenda) {
		this.valorVenda = valorVenda;
	}

	public BigDecimal getValorMeta() {
		return valorMeta;
	}

	public void setValorMeta(BigDecimal valorMeta) {
		this.valorMeta = valorMeta;
	}
}
