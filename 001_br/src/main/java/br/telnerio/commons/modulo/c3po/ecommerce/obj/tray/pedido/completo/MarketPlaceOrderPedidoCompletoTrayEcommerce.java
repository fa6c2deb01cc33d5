/*
 * Holds the marketplace name and the seller name attached to a full order, both plain text that is
 * null until set.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

public class MarketPlaceOrderPedidoCompletoTrayEcommerce {

	private String nome;
	private String nomeVendedor;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getNomeVendedor() {
		return nomeVendedor;
	}

	public void setNomeVendedor(String nomeVendedor) {
		this.nomeVendedor = nomeVendedor;
	}
}
