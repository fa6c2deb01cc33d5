package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

public class AtualizaStatusPedidoCommerceHub2bEcommerce {

	private Integer status;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
