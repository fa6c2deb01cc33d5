/*
 * Wraps an order status object under the single JSON key "entity", so Jackson reads or writes it
 * as {"entity": {...}}, and adds two static helpers that only cast an Object to String.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequisicaoPedidoAtualizarMagentoEcommerce {

	@JsonProperty("entity")
	private PedidoAtualizaStatusMegentoEcommerce entidade;

	
	/**
	 * @return the entidade
	 */
	public PedidoAtualizaStatusMegentoEcommerce getEntidade() {
		return entidade;
	}

	/**
	 * @param entidade
	 *            the entidade to set
	 */
	public void setEntidade(PedidoAtualizaStatusMegentoEcommerce entidade) {
		this.entidade = entidade;
	}


	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}

	/**
	 * Same cast as IiIIiiiiiiIiiI: a null argument comes back as null, and any non-String argument
	 * throws ClassCastException.
	 */
	public static String decodificar(Object texto) {
		return (String) texto;
	}
}
