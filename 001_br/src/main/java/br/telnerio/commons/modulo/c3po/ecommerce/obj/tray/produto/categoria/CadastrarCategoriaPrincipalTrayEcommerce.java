package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.produto.categoria;

public class CadastrarCategoriaPrincipalTrayEcommerce {

	private Integer categoria;

	public Integer getCategoria() {
		return categoria;
	}

	public void setCategoria(Integer categoria) {
		this.categoria = categoria;
	}
}
