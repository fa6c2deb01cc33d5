package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.simples;

public class PedidoSimplesEcommerceTrayCommerce {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
