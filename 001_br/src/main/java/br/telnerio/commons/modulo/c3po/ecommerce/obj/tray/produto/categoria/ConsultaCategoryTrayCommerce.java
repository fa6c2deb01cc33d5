package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria;

public class ConsultaCategoryTrayCommerce {

	private String categoria;

	public String getCategoria() {
		return categoria;
	}

	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
}
