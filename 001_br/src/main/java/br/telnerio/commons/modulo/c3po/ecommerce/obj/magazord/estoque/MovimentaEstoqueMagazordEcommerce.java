/*
 * Carries one stock movement on the Magazord side: a product code, a unit count, a deposit id and
 * two type codes held as text. It has only getters and setters. Nothing is validated or converted,
 * so every field is null until it is set.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque;

public class MovimentaEstoqueMagazordEcommerce {

	private String codigoProduto;
	private Integer quantidade;
	private Long idDeposito;
	/**
	 * Typed as String, so it can take the String id of a TipoMovimentaEstoqueMagazordEcommerce
	 * constant, such as "0" for FISICO.
	 */
	private String tipoMovimentaEstoque;
	private String tipoOperacaoMovimentaEstoque;

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Integer getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Integer quantidade) {
		this.quantidade = quantidade;
	}

	public Long getIdDeposito() {
		return idDeposito;
	}

	public void setIdDeposito(Long idDeposito) {
		this.idDeposito = idDeposito;
	}

	public String getTipoMovimentaEstoque() {
		return tipoMovimentaEstoque;
	}

	public void setTipoMovimentaEstoque(String tipoMovimentaEstoque) {
		this.tipoMovimentaEstoque = tipoMovimentaEstoque;
	}

	public String getTipoOperacaoMovimentaEstoque() {
		return tipoOperacaoMovimentaEstoque;
	}

	public void setTipoOperacaoMovimentaEstoque(String tipoOperacaoMovimentaEstoque) {
		this.tipoOperacaoMovimentaEstoque = tipoOperacaoMovimentaEstoque;
	}
}
