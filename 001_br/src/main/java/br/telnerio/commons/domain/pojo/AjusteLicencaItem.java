/*
 * One line of a license adjustment, tied to its header only by idAjusteLicenca. It carries a
 * product id, a product description and a quantity, and its id accessors override AbstractPojo's.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class AjusteLicencaItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	/**
	 * descricaoProduto is stored beside idProduto and is never refreshed from it, so the two can
	 * disagree.
	 */
	private String descricaoProduto;
	private Long idAjusteLicenca;
	private Long idProduto;
	/**
	 * Any BigDecimal is accepted here, including zero, a negative value or null.
	 */
	private BigDecimal quantidade;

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

	public Long getIdAjusteLicenca() {
		return idAjusteLicenca;
	}

	public void setIdAjusteLicenca(Long idAjusteLicenca) {
		this.idAjusteLicenca = idAjusteLicenca;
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
}
