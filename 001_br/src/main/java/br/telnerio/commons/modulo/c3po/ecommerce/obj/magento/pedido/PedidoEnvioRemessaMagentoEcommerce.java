/*
 * Wraps a shipment body: a PedidoEnvioMagentoEcommerce under the key shipping and a list of
 * PedidoItemMagentoEcommerce under items. Both references are kept exactly as set, with no copy or
 * null check.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class PedidoEnvioRemessaMagentoEcommerce {
	
	@JsonProperty("shipping")
	private PedidoEnvioMagentoEcommerce envio;

	@JsonProperty("items")
	private List<PedidoItemMagentoEcommerce> itens;

	public PedidoEnvioMagentoEcommerce getEnvio() {
		return envio;
	}

	public void setEnvio(PedidoEnvioMagentoEcommerce envio) {
		this.envio = envio;
	}

	public List<PedidoItemMagentoEcommerce> getItens() {
		return itens;
	}

	public void setItens(List<PedidoItemMagentoEcommerce> itens) {
		this.itens = itens;
	}
	
}
