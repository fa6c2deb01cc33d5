/*
 * Accumulates entry and exit quantities and values for one group of rows identified by
 * nomeHierarquia. The four totals start at zero and grow only through the soma methods. The
 * opening and closing balances start at zero and are replaced whole by their setters.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;

public class MovimentacaoEstoqueAgrupadaSemProdutoAuxRelatorio extends RegistroAuxRelatorio {

	private String nomeHierarquia;
	private BigDecimal quantidadeEntrada = BigDecimal.ZERO;
	private BigDecimal valorEntrada = BigDecimal.ZERO;
	private BigDecimal quantidadeSaida = BigDecimal.ZERO;
	private BigDecimal valorSaida = BigDecimal.ZERO;
	private BigDecimal saldoInicial = BigDecimal.ZERO;
	private BigDecimal saldoFinal = BigDecimal.ZERO;

	/**
	 * BigDecimal is immutable, so each call stores a new sum. Calls with 3 and then 2 leave 5. A
	 * null argument makes add throw NullPointerException.
	 */
	public void somaQuantidadeEntrada(BigDecimal quantidadeEntrada) {
		this.quantidadeEntrada = this.quantidadeEntrada.add(quantidadeEntrada);
	}

	public void somaValorEntrada(BigDecimal valorEntrada) {
		this.valorEntrada = this.valorEntrada.add(valorEntrada);
	}

	public void somaQuantidadeSaida(BigDecimal quantidadeSaida) {
		this.quantidadeSaida = this.quantidadeSaida.add(quantidadeSaida);
	}

	public void somaValorSaida(BigDecimal valorSaida) {
		this.valorSaida = this.valorSaida.add(valorSaida);
	}

	/**
	 * Both balance setters overwrite rather than add. Passing null makes the matching getter
	 * return null instead of the initial zero.
	 */
	public void setSaldoInicial(BigDecimal saldoInicial) {
		this.saldoInicial = saldoInicial;
	}

	public void setSaldoFinal(BigDecimal saldoFinal) {
		this.saldoFinal = saldoFinal;
	}

	public String getNomeHierarquia() {
		return nomeHierarquia;
	}

	public void setNomeHierarquia(String nomeHierarquia) {
		this.nomeHierarquia = nomeHierarquia;
	}

	public BigDecimal getQuantidadeEntrada() {
		return quantidadeEntrada;
	}

	public BigDecimal getValorEntrada() {
		return valorEntrada;
	}

	public BigDecimal getQuantidadeSaida() {
		return quantidadeSaida;
	}

	public BigDecimal getValorSaida() {
		return valorSaida;
	}

	public BigDecimal getSaldoInicial() {
		return saldoInicial;
	}

	public BigDecimal getSaldoFinal() {
		return saldoFinal;
	}

}
