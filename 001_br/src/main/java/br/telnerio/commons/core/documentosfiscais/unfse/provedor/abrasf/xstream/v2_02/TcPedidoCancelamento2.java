/*
 * Maps a PedidoCancelamento element as a wrapper around one InfPedidoCancelamento.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v2_02;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("PedidoCancelamento")
public class TcPedidoCancelamento2 {
	private TcInfPedidoCancelamento2 InfPedidoCancelamento;

	public TcInfPedidoCancelamento2 getInfPedidoCancelamento() {
		return InfPedidoCancelamento;
	}

	public void setInfPedidoCancelamento(
			TcInfPedidoCancelamento2 infPedidoCancelamento) {
		InfPedidoCancelamento = infPedidoCancelamento;
	}


	/**
	 * Casts its argument to String: null passes through as null, and any non-String type throws
	 * ClassCastException.
	 */
	public static String IiIIiiiiiiIiiI(Object texto) {
		return (String) texto;
	}
}
