/*
 * Accumulates one service's total value. valorTotal starts at zero, and somaValorTotal replaces it
 * with the running sum.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

class CurvaABCServicos {
	String codigoServico;
	String nomeServico;
	BigDecimal valorTotal = BigDecimal.ZERO;
	
	void somaValorTotal(BigDecimal valor) {
		
		this.valorTotal = this.valorTotal.add(valor);
	}
}
