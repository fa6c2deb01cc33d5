package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

public class AtualizarProdutoPrecoHub2bEcommerce {

	private String precoBase;
	private String precoVenda;
	private Integer estoque;
	private Integer warehouseId;

	public String getPrecoBase() {
		return precoBase;
	}

	public void setPrecoBase(String precoBase) {
		this.precoBase = precoBase;
	}

	public String getPrecoVenda() {
		return precoVenda;
	}

	public void setPrecoVenda(String precoVenda) {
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
