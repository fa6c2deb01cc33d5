package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.pedido;

public class PedidoHistoricoMagazordEcommerce {

	private String pedidoSituacao;

	public String getPedidoSituacao() {
		return pedidoSituacao;
	}

	public void setPedidoSituacao(String pedidoSituacao) {
		this.pedidoSituacao = pedidoSituacao;
	}
}
