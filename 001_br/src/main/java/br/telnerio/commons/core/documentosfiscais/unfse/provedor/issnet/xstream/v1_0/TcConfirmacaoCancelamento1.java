/*
 * Holds a ConfirmacaoCancelamento for XStream: an Id attribute, the cancellation request (Pedido)
 * and the confirmation details. TcInfConfirmacaoCancelamento1 carries those details as a flag and
 * a timestamp.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.issnet.xstream.v1_0;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("ConfirmacaoCancelamento")
public class TcConfirmacaoCancelamento1 {
	
	/**
	 * Written as an Id attribute on the ConfirmacaoCancelamento element, not as a child element.
	 */
	@XStreamAsAttribute
	private String Id;
	
	/**
	 * With no aliases, these field names become the child elements Pedido and
	 * InfConfirmacaoCancelamento.
	 */
	private TcPedidoCancelamento1 Pedido;
	
	private TcInfConfirmacaoCancelamento1 InfConfirmacaoCancelamento;

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	/**
	 * @return the pedido
	 */
	public TcPedidoCancelamento1 getPedido() {
		return Pedido;
	}

	/**
	 * @param cancelamento the pedido to set
	 */
	public void setPedido(TcPedidoCancelamento1 cancelamento) {
		Pedido = cancelamento;
	}

	/**
	 * @return the InfConfirmacaoCancelamento
	 */
	public TcInfConfirmacaoCancelamento1 getInfConfirmacaoCancelamento() {
		return InfConfirmacaoCancelamento;
	}

	/**
	 * @param cancelamento the infConfirmacaoCancelamento to set
	 */
	public void setInfConfirmacaoCancelamento(
			TcInfConfirmacaoCancelamento1 cancelamento) {
		this.InfConfirmacaoCancelamento = cancelamento;
	}

	
}
