/*
 * One product line of a Sintegra inventory: a product code and description, plus ids for the
 * inventory, the item and a hierarchy. The inventory link is the Long idInventario.
 * InventarioSintegra.setItens does not set that field, so callers must fill it themselves.
 */
package br.telnerio.commons.domain.pojo.fiscal;

import br.telnerio.commons.domain.pojo.AbstractPojo;

public class InventarioSintegraItem extends AbstractPojo {

	public static final long serialVersionUID = 1L;

	private Long id;

	private String codigoProduto;
	private Long idHierarquia;
	private Long idInventario;
	private Long idItem;
	/**
	 * The product code and description are stored as text, apart from idItem, and are not
	 * refreshed when idItem changes.
	 */
	private String produtoDescricao;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public String getCodigoProduto() {
		return codigoProduto;
	}

	public void setCodigoProduto(String codigoProduto) {
		this.codigoProduto = codigoProduto;
	}

	public Long getIdHierarquia() {
		return idHierarquia;
	}

	public void setIdHierarquia(Long idHierarquia) {
		this.idHierarquia = idHierarquia;
	}

	public Long getIdInventario() {
		return idInventario;
	}

	public void setIdInventario(Long idInventario) {
		this.idInventario = idInventario;
	}

	public Long getIdItem() {
		return idItem;
	}

	public void setIdItem(Long idItem) {
		this.idItem = idItem;
	}

	public String getProdutoDescricao() {
		return produtoDescricao;
	}

	public void setProdutoDescricao(String produtoDescricao) {
		this.produtoDescricao = produtoDescricao;
	}
}
