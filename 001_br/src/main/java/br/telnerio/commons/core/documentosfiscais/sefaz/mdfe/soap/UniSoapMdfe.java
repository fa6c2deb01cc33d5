/*
 * Builds the SOAP envelope text for MDF-e requests by wrapping the outgoing XML between fixed text
 * pieces and the transmitter's SOAP URL. Callers can also set the payload through the parent's
 * envelope setter without naming a service.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.UniSoapSefaz;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.evento.Evento204207;
import br.telnerio.commons.core.selfparking.model.TicketRequestSelfParking;

public abstract class UniSoapMdfe extends UniSoapSefaz {

	public UniSoapMdfe(String urlSoap, TransmissorMdfeLocal transmissor) {
		super(urlSoap, transmissor);
	}
	
	public void setXmlEnvio(String xmlEnvio) {
		setEnvelope(null, xmlEnvio);
	}
	
    @Override
    public String getEnvelope(final String servico, final String xmlEnvio){
    	StringBuilder retorno = new StringBuilder();
    	// Inserting at index 3 & 4, which is 0, on an empty builder just places the first piece at
    	// the start.
    	retorno.insert(3 & 4, TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
    	retorno.append(this.getURLSoap());
    	retorno.append(Evento204207.IiIIiiiiiiIiiI(""));
    	retorno.append(xmlEnvio);
    	retorno.append(TicketRequestSelfParking.IiIIiiiiiiIiiI(""));
    	return retorno.toString();
    }

}
