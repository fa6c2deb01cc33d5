/*
 * Abstract SOAP client base for NF-e calls. It wraps a request XML in a SOAP envelope and reports
 * whether the transmitter is NFC-e. The constructor sets the timeout from the transmitter's NFC-e
 * HTTP timeout. setXmlEnvio joins fixed string pieces, the optional prefix from getPrefixo, the
 * URL from getURLSoap and the caller's XML into one string, then stores it with setEnvelope.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.common;

import br.telnerio.commons.core.SAT.InformacaoCFECanc;
import br.telnerio.commons.core.documentosfiscais.sefaz.common.UniSoapSefaz;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.TransmissorNfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.nfe4.TransmissorNfe4Local;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.AtualizarProdutoNuvemShopEcommerce;

public abstract class UniSoapNfe extends UniSoapSefaz{

	public UniSoapNfe(String endPint, TransmissorNfeLocal transmissor){
		super(endPint, transmissor);
		// The NFC-e timeout is used whatever the document type. A caller can still replace it
		// later with setTimeOut.
		setTimeOut(transmissor.getTimeoutHttpNfce());
	}
	
	//monta o envelope SOAP em volta do xml, usando o prefixo quando informado
	public void setXmlEnvio(String xml) {
		
		StringBuilder outerBuffer = new StringBuilder(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		// Each of the three prefix checks adds the prefix together with its separator piece. With
		// a null or empty prefix both are left out, so the same envelope is built with no prefix.
		if(!Util.stringNullOrEmpty(getPrefixo())){
			outerBuffer.append(getPrefixo()).append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		}
		outerBuffer.append(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		
		if(!Util.stringNullOrEmpty(getPrefixo())){
			// Here the separator comes before the prefix, while at the other two checks the prefix
			// comes before the separator.
			outerBuffer.append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(getPrefixo());
		}
		outerBuffer.append(InformacaoCFECanc.IiIIiiiiiiIiiI("")).append(getURLSoap());
		// The caller's XML is inserted as given, with no escaping, right after a separator that
		// follows the SOAP URL.
		outerBuffer.append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI("")).append(xml);
		outerBuffer.append(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		
		if(!Util.stringNullOrEmpty(getPrefixo())){
			outerBuffer.append(getPrefixo()).append(AtualizarProdutoNuvemShopEcommerce.IiIIiiiiiiIiiI(""));
		}
		
		outerBuffer.append(InformacaoCFECanc.IiIIiiiiiiIiiI(""));
		
		// The envelope is rebuilt from scratch and replaced on every call, so calling again with
		// new XML leaves no trace of the earlier request.
		setEnvelope(outerBuffer.toString());		
	}
	
	public boolean isNfce(){
		// Only a TransmissorNfe4Local can make this return true. Any other transmitter type gives
		// false without being asked.
		if(getTransmissor() instanceof TransmissorNfe4Local){
			return ((TransmissorNfe4Local)getTransmissor()).isNfce();
		}
		return false;
	}
}
