package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto;

public class VariacaoProdutoEcommerceConectavenda {

	private String id;
	private String descricao;
	private String listaPrecos;
	private Integer estoque;
	private String ativo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getListaPrecos() {
		return listaPrecos;
	}

	public void setListaPrecos(String listaPrecos) {
		this.listaPrecos = listaPrecos;
	}

	public Integer getEstoque() {
		return estoque;
	}

	public void setEstoque(Integer estoque) {
		this.estoque = estoque;
	}

	public String getAtivo() {
		return ativo;
	}

	public void setAtivo(String ativo) {
		this.ativo = ativo;
	}
}
