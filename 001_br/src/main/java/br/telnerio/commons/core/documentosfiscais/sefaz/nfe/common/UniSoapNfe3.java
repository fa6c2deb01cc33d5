/*
 * Abstract SOAP client base for the older NF-e calls. Like UniSoapNfe, it wraps request XML in a
 * built envelope, but it also places the name from getAcaoSoap near the start and again at the
 * end. The constructor takes its timeout from the transmitter's NFC-e HTTP timeout. setXmlEnvio
 * joins fixed pieces, the optional prefix, the SOAP URL, the action name and the XML, then stores
 * the result with setEnvelope.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.UniSoapSefaz;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido.AtualizarStatusPedidoEcommerceTrayCommerce;

import evlarix.integracao.anotaai.json.Response;

public abstract class UniSoapNfe3 extends UniSoapSefaz{
	public UniSoapNfe3(String endPint, TransmissorNfeLocal transmissor){
		super(endPint, transmissor);
		setTimeOut(transmissor.getTimeoutHttpNfce());
	}
	
	//monta a mensagem da ação SOAP em volta do xml, usando o prefixo quando informado
	public void setXmlEnvio(String xml) {
		
		StringBuilder outerBuffer = new StringBuilder(Response.IiIIiiiiiiIiiI(""));
		// The prefix can appear in four places. With a null or empty prefix, each check adds
		// nothing, not even the separator piece.
		if(!Util.stringNullOrEmpty(getPrefixo())){
			outerBuffer.append(getPrefixo()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		// The action name opens the body here. It is matched by the second append of getAcaoSoap
		// at the end.
		outerBuffer.append(getAcaoSoap());
		outerBuffer.append(Response.IiIIiiiiiiIiiI(""));
		
		if(!Util.stringNullOrEmpty(getPrefixo())){
			// This is the only place where the separator comes before the prefix. At the other
			// three checks the prefix comes first.
			outerBuffer.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")).append(getPrefixo());
		}
		
		// The SOAP URL sits between fixed pieces and is followed by a separator, in the same way
		// as the XML further down.
		outerBuffer.append(Response.IiIIiiiiiiIiiI("")).append(getURLSoap()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI("")); 
		outerBuffer.append(Response.IiIIiiiiiiIiiI(""));
		if(!Util.stringNullOrEmpty(getPrefixo())){
			outerBuffer.append(getPrefixo()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		outerBuffer.append(Response.IiIIiiiiiiIiiI(""));
		// The XML is added as given, with no escaping.
		outerBuffer.append(xml).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));

		if(!Util.stringNullOrEmpty(getPrefixo())){
			outerBuffer.append(getPrefixo()).append(Response.IiIIiiiiiiIiiI(""));
		}
		outerBuffer.append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		outerBuffer.append(Response.IiIIiiiiiiIiiI(""));
		if(!Util.stringNullOrEmpty(getPrefixo())){
			outerBuffer.append(getPrefixo()).append(AtualizarStatusPedidoEcommerceTrayCommerce.IiIIiiiiiiIiiI(""));
		}
		// The action name is the last variable piece, which closes the structure opened at the
		// start.
		outerBuffer.append(getAcaoSoap()).append(Response.IiIIiiiiiiIiiI(""));
		
		// Every call replaces the stored envelope completely.
		setEnvelope(outerBuffer.toString());		
	}
}
