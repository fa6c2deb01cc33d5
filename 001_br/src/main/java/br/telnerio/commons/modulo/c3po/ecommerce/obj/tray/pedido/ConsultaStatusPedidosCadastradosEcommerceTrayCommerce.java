package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <p>
 * Classe que representa um status de pedido cadastrado no E-commerce.
 * </p>
 */
public class ConsultaStatusPedidosCadastradosEcommerceTrayCommerce {

	/**
	 * Each element of "OrderStatuses" nests its data under this key, so reading a status takes two
	 * getter steps.
	 */
	@JsonProperty("OrderStatus")
	private StatusPedidosCadastradosEcommerceTrayCommerce statusCadastrados;

	public StatusPedidosCadastradosEcommerceTrayCommerce getStatusCadastrados() {
		return statusCadastrados;
	}

	public void setStatusCadastrados(StatusPedidosCadastradosEcommerceTrayCommerce statusCadastrados) {
		this.statusCadastrados = statusCadastrados;
	}
}
