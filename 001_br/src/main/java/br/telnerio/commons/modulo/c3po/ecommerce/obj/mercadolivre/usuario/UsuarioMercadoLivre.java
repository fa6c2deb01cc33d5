package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.usuario;

public class UsuarioMercadoLivre {

	private String endereco;

	public String getEndereco() {
		return endereco;
	}

	public void setEndereco(String endereco) {
		this.endereco = endereco;
	}
}
