/*
 * Pairs an Integer contact type with the contact text. Entries of this type make up contatoPessoa
 * in the full order bean.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

public class PedidoTipoPessoaMagazordEcommerce {

	private Integer tipo;
	private String contato;

	public Integer getTipo() {
		return tipo;
	}

	public void setTipo(Integer tipo) {
		this.tipo = tipo;
	}

	public String getContato() {
		return contato;
	}

	public void setContato(String contato) {
		this.contato = contato;
	}
}
