/*
 * Builds SOAP request envelopes for the Joinville provider on top of UniSoap. It overrides the
 * content type and assembles the envelope text from helper-supplied pieces around a settable
 * namespace, an optional header and the body.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.joinville;

import br.telnerio.commons.core.documentosfiscais.common.UniSoap;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.DadosImportadoXML;

import evlarix.microterminal.ListagemItemConta;

public class UniSoapNfseJoinville extends UniSoap {

	private String xmlNs = "";

	public UniSoapNfseJoinville(String url, String soapAction) {
		super(url, soapAction);
	}

	@Override
	protected String getContentType()  { 
		return ListagemItemConta.IiIIiiiiiiIiiI("");
	}

	@Override
	public String getEnvelope(String header, String body){
				String xml =  DadosImportadoXML.IiIIiiiiiiIiiI("")+ this.getXmlNs() + ListagemItemConta.IiIIiiiiiiIiiI("");
				
				// A null header leaves out the header section entirely; the body is always
				// appended, and a null body becomes the text null.
				if(header!=null){
					xml = xml + DadosImportadoXML.IiIIiiiiiiIiiI("") + header + ListagemItemConta.IiIIiiiiiiIiiI("");
				}
				
				return xml + DadosImportadoXML.IiIIiiiiiiIiiI("") + body + ListagemItemConta.IiIIiiiiiiIiiI("");
	}
	
	public void setXmlNs(String xmlNs) {
		this.xmlNs = xmlNs;
	}

	public String getXmlNs() {
		return xmlNs;
	}
	 

}
