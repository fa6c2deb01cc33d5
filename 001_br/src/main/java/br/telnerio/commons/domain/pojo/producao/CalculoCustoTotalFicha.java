/*
 * Carries the total cost of a production sheet together with a string of product codes.
 */
package br.telnerio.commons.domain.pojo.producao;

import java.math.BigDecimal;

/**
 * Classe utilizada para retornar o valor total do custo
 * de uma ficha tecnica de producao.
 */
public class CalculoCustoTotalFicha {

	private BigDecimal valorCusto;
	
	private String codigosProdutos;

	/**
	 * Never returns null: an unset or null-set value is replaced by zero and stored, so later
	 * reads return that same zero.
	 */
	public BigDecimal getValorCusto() {
		
		if(valorCusto == null){
			valorCusto = BigDecimal.ZERO;
		}
		
		return valorCusto;
	}

	public void setValorCusto(BigDecimal valorCusto) {
		this.valorCusto = valorCusto;
	}

	public String getCodigosProdutos() {
		return codigosProdutos;
	}

	public void setCodigosProdutos(String codigosProdutos) {
		this.codigosProdutos = codigosProdutos;
	}	
}
