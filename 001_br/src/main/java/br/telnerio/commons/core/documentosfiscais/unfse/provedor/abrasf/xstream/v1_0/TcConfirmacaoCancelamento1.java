/*
 * Binds the ConfirmacaoCancelamento element. It holds the cancellation request that was confirmed,
 * in the same TcPedidoCancelamento1 type that CancelarNfseEnvio1 sends, next to the confirmation
 * details.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConfirmacaoCancelamento")
public class TcConfirmacaoCancelamento1 {

	/**
	 * Written as an Id attribute on the element, not as a child element.
	 */
	@XStreamAsAttribute
	private String Id;
	private TcPedidoCancelamento1 Pedido;
	private TcInfConfirmacaoCancelamento1 InfConfirmacaoCancelamento;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public TcPedidoCancelamento1 getPedido() {
		return Pedido;
	}

	public void setPedido(TcPedidoCancelamento1 pedido) {
		Pedido = pedido;
	}

	public TcInfConfirmacaoCancelamento1 getInfConfirmacaoCancelamento() {
		return InfConfirmacaoCancelamento;
	}

	public void setInfConfirmacaoCancelamento(TcInfConfirmacaoCancelamento1 infConfirmacaoCancelamento) {
		InfConfirmacaoCancelamento = infConfirmacaoCancelamento;
	}

}
