/*
 * Holds one product variation: an id, a description, a list of PrecoProdutoEcommerceConectavenda
 * prices, a stock count and an active value, each behind a plain getter and setter with no checks.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda.produto;

import java.util.List;

public class VariacaoProdutoEcommerceConectavenda {

	private String id;
	private String descricao;
	/**
	 * Stored as given, so a variation can carry several price entries and a null list stays null.
	 */
	private List<PrecoProdutoEcommerceConectavenda> listaPrecos;
	private Integer estoque;
	private Integer ativo;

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

	public List<PrecoProdutoEcommerceConectavenda> getListaPrecos() {
		return listaPrecos;
	}

	public void setListaPrecos(List<PrecoProdutoEcommerceConectavenda> listaPrecos) {
		this.listaPrecos = listaPrecos;
	}

	public Integer getEstoque() {
		return estoque;
	}

	public void setEstoque(Integer estoque) {
		this.estoque = estoque;
	}

	public Integer getAtivo() {
		return ativo;
	}

	public void setAtivo(Integer ativo) {
		this.ativo = ativo;
	}
}
