/*
 * Bean for one purchase line in a product ranking: quantity, cost, and the ids of the product,
 * branch and invoice. All access goes through plain getters and setters, with no checks or
 * arithmetic.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

public class RankingComprasProduto {

	/**
	 * Null until set; nothing in this class defaults or validates it.
	 */
	private BigDecimal quantidade;
	private BigDecimal custo;
	private Long idProduto;
	private Long idFilial;
	private Long idNotaFiscal;

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getCusto() {
		return custo;
	}

	public void setCusto(BigDecimal custo) {
		this.custo = custo;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public Long getIdFilial() {
		return idFilial;
	}

	public void setIdFilial(Long idFilial) {
		this.idFilial = idFilial;
	}

	public Long getIdNotaFiscal() {
		return idNotaFiscal;
	}

	public void setIdNotaFiscal(Long idNotaFiscal) {
		this.idNotaFiscal = idNotaFiscal;
	}
}
