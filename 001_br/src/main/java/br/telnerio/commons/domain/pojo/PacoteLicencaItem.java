/*
 * Holds one line of a package, tied to a package by idPacoteLicenca and to a product by idProduto.
 * It keeps a description, quantity, unit price and total, with plain accessors and no logic
 * between them.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class PacoteLicencaItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String descricaoProduto;
	private Long idPacoteLicenca;
	private Long idProduto;
	private BigDecimal quantidade;
	private BigDecimal preco;
	/**
	 * Stored as given: setQuantidade and setPreco never touch it, so with quantidade 2 and preco
	 * 10.50 this still holds whatever was last set, not 21.00.
	 */
	private BigDecimal valorTotal;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public Long getIdPacoteLicenca() {
		return idPacoteLicenca;
	}

	public void setIdPacoteLicenca(Long idPacoteLicenca) {
		this.idPacoteLicenca = idPacoteLicenca;
	}

	public Long getIdProduto() {
		return idProduto;
	}

	public void setIdProduto(Long idProduto) {
		this.idProduto = idProduto;
	}

	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	public BigDecimal getPreco() {
		return preco;
	}

	public void setPreco(BigDecimal preco) {
		this.preco = preco;
	}

	public BigDecimal getValorTotal() {
		return valorTotal;
	}

	public void setValorTotal(BigDecimal valorTotal) {
		this.valorTotal = valorTotal;
	}
}
