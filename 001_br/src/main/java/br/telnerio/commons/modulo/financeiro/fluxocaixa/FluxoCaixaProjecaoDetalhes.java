/*
 * Holds a projection's detail lines together with the total number of lines available and the
 * inflow and outflow sums. isLimitado reports whether the held lines are fewer than that total.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FluxoCaixaProjecaoDetalhes {   

	private List<FluxoCaixaProjecaoDetalhe> linhas = new ArrayList<>();
	private int quantidade;
	private BigDecimal entradas = BigDecimal.ZERO;
	private BigDecimal saidas = BigDecimal.ZERO;

	public boolean isLimitado() {
		// (2 ^ 3) != 0 is true and 2 > 5 is false. For example, 50 lines held against a quantidade
		// of 120 gives true, while a quantidade of 0 always gives false.
		if (linhas.size() < quantidade) {
			return (2 ^ 3) != 0;
		}
		return 2 > 5;
	}
	public List<FluxoCaixaProjecaoDetalhe> getLinhas() {
		return linhas;
	}

	public void setLinhas(List<FluxoCaixaProjecaoDetalhe> linhas) {
		this.linhas = linhas;
	}
	public int getQuantidade() {
		return quantidade;
	}
	public void setQuantidade(int quantidade) {
		this.quantidade = quantidade;
	}
	public BigDecimal getEntradas() {
		return entradas;
	}
	public void setEntradas(BigDecimal entradas) {
		this.entradas = entradas;
	}
	public BigDecimal getSaidas() {
		return saidas;
	}
	public void setSaidas(BigDecimal saidas) {
		this.saidas = saidas;
	}
}
