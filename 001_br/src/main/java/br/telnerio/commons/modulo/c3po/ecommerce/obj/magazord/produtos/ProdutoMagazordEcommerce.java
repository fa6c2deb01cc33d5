package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.derivacaoitem.DerivacaoItemMagazordEcommerce;

public class ProdutoMagazordEcommerce {

	private String codigo;
	private String status;
	private String retorno;
	private DerivacaoItemMagazordEcommerce derivacaoItem;
	private String categoria;
	private String listaLojas;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRetorno() {
		return retorno;
	}

	public void setRetorno(String retorno) {
		this.retorno = retorno;
	}

	public DerivacaoItemMagazordEcommerce getDerivacaoItem() {
		return derivacaoItem;
	}

	public void setDerivacaoItem(DerivacaoItemMagazordEcommerce derivacaoItem) {
		this.derivacaoItem = derivacaoItem;
	}

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}

	public String getListaLojas() {
		return listaLojas;
	}

	public void setListaLojas(String listaLojas) {
		this.listaLojas = listaLojas;
	}
	private String nome;

	public String getNome() {
		return nome;
	}
}
