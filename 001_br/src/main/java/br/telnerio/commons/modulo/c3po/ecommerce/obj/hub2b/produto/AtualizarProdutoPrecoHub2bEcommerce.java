/*
 * Holds base and sale prices as primitive doubles, which default to 0.0, and stock and warehouse
 * id as Integer, which stay null until set.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

public class AtualizarProdutoPrecoHub2bEcommerce {

	private double precoBase;
	private double precoVenda;
	/**
	 * Boxed, so an unset stock can be told apart from a stock of 0.
	 */
	private Integer estoque;
	private Integer warehouseId;

	public double getPrecoBase() {
		return precoBase;
	}

	public void setPrecoBase(double precoBase) {
		this.precoBase = precoBase;
	}

	public double getPrecoVenda() {
		return precoVenda;
	}

	public void setPrecoVenda(double precoVenda) {
		this.precoVenda = precoVenda;
	}

	public Integer getEstoque() {
		return estoque;
	}

	public void setEstoque(Integer estoque) {
		this.estoque = estoque;
	}

	public Integer getWarehouseId() {
		return warehouseId;
	}

	public void setWarehouseId(Integer warehouseId) {
		this.warehouseId = warehouseId;
	}
}
