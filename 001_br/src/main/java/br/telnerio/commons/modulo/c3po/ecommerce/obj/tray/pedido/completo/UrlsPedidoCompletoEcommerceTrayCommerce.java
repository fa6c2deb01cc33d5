/*
 * Binds the urls entry of an order; only its payment key is mapped, to pagamento, and kept as a
 * plain string.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.completo;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UrlsPedidoCompletoEcommerceTrayCommerce {
	
	@JsonProperty("payment")
	private String pagamento;

	public String getPagamento() {
		return pagamento;
	}

	public void setPagamento(String pagamento) {
		this.pagamento = pagamento;
	}
	
	

}
