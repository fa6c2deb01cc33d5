package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido;

public class DetalhePagamentoPedidoCommerceNuvemShopCommerce {

	private String metodo;
	private String parcelas;

	public String getMetodo() {
		return metodo;
	}

	public void setMetodo(String metodo) {
		this.metodo = metodo;
	}

	public String getParcelas() {
		return parcelas;
	}

	public void setParcelas(String parcelas) {
		this.parcelas = parcelas;
	}
}
