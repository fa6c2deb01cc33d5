/*
 * Carries the stock balance of one product variation for REST transfer, keyed by product, row
 * variation, column variation, branch and stock location ids. It has only plain fields with
 * getters and setters, with no validation and no derived values.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.math.BigDecimal;

public class SaldoEstoqueVariacaoREST {

	/**
	 * The ids are boxed Long values, so an id that was never set stays null rather than zero.
	 */
	private Long idProduto;
	private Long idVariacaoLinha;
	private Long idVariacaoColuna;
	private Long idFilial;
	private Long idLocalEstoque;

	/**
	 * Unlike the ids, the ordering is a primitive int, so an unset value reads as 0.
	 */
	private int ordemVariacao;
	private String descVariacao;
	
	/**
	 * Both balances stay null until set, and their getters, unlike RelatorioVendaREST.getValor, do
	 * not turn null into zero.
	 */
	private BigDecimal saldoVariacao;
	private BigDecimal saldoPrevistoVariacao;

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdVariacaoLinha() {
		return idVariacaoLinha;
	}

	public void setIdVariacaoLinha(Long idVariacaoLinha) {
		this.idVariacaoLinha = idVariacaoLinha;
	}

	public Long getIdVariacaoColuna() {
		return idVariacaoColuna;
	}

	public void setIdVariacaoColuna(Long idVariacaoColuna) {
		this.idVariacaoColuna = idVariacaoColuna;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdLocalEstoque() {
		return idLocalEstoque;
	}

	public void setIdLocalEstoque(Long idLocalEstoque) {
		this.idLocalEstoque = idLocalEstoque;
	}

	public int getOrdemVariacao() {
		return ordemVariacao;
	}

	public void setOrdemVariacao(int ordemVariacao) {
		this.ordemVariacao = ordemVariacao;
	}

	public String getDescVariacao() {
		return descVariacao;
	}

	public void setDescVariacao(String descVariacao) {
		this.descVariacao = descVariacao;
	}

	public BigDecimal getSaldoVariacao() {
		return saldoVariacao;
	}

	public void setSaldoVariacao(BigDecimal saldoVariacao) {
		this.saldoVariacao = saldoVariacao;
	}

	public BigDecimal getSaldoPrevistoVariacao() {
		return saldoPrevistoVariacao;
	}

	public void setSaldoPrevistoVariacao(BigDecimal saldoPrevistoVariacao) {
		this.saldoPrevistoVariacao = saldoPrevistoVariacao;
	}

}
