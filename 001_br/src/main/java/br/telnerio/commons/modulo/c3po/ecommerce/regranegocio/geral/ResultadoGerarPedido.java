/*
 * Holds the order produced by an order-generation step, and counts it as a success only when no
 * error text is recorded and an order has been set.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.geral;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.pvdav.AbstractDav;

public class ResultadoGerarPedido extends AbstractResultadoSincronizar {

	private AbstractDav pedido;

	@Override
	public boolean isSucesso() {
		return !Util.stringNullOrEmpty(getErros()) ? false : this.pedido == null ? false : true;
	}

	public AbstractDav getPedido() {
		return this.pedido;
	}

	public void setPedido(AbstractDav pedido) {
		this.pedido = pedido;
	}

}
