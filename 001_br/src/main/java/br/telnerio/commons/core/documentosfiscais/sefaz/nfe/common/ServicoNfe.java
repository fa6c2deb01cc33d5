/*
 * Adds an NFC-e HTTP timeout to the Axis2 ServiceClient setup that ServicoBase does. The base
 * configuration runs first. Then, only when the transmitter reports NFC-e, the same millisecond
 * value is written to two option properties, so both settings always match.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.token.TokenRetornoCommerceHub2bEcommerce;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import org.apache.axis2.client.ServiceClient;

public class ServicoNfe<T extends TransmissorNfeLocal> extends ServicoBase<TransmissorNfeLocal> {

	public ServicoNfe(T transmissor) {
		super(transmissor);
	}
	
	@Override
	protected void configurarServiceClient(ServiceClient serviceClient) {
		// Base settings are applied first, so the NFC-e timeout below is set on top of them.
		super.configurarServiceClient(serviceClient);
		
		//timeout do NFCe em segundos, convertido para milissegundos
		if (getTransmissor().isNfce()) {
			// Seconds become milliseconds in long arithmetic, then the result is narrowed to int.
			// For example, 45 seconds gives 45000.
			int timeoutHttp = (int) ((long) getTransmissor().getTimeoutHttpNfce() * 1000); 
			serviceClient.getOptions().setProperty(TokenRetornoCommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), timeoutHttp);
			serviceClient.getOptions().setProperty(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""), timeoutHttp);
		}
	}

}
