/*
 * Sends a request whose only variable content is the transmitter's environment id, wrapped in
 * fixed fragments, so no document data is needed. The request is built once, can be checked
 * against a schema, and is sent through CTeStatusServicoSoap3. The reply is read into
 * RetornoConsultaStatusServicoCTE.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.servico;

import br.telnerio.commons.core.documentosfiscais.common.ServicoBase;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap.CTeStatusServicoSoap3;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.RetornoConsultaStatusServicoCTE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.httpclient.AbstractServidorPrimarioClient;

public class ConsultaStatusServico3 extends ServicoBase<TransmissorCte3Local> {
    
    public ConsultaStatusServico3(final TransmissorCte3Local transmissor) {
        super(transmissor);
    }
    
    public RetornoConsultaStatusServicoCTE consultar(final boolean validarXml) throws UnicoMensagemUsuarioException {
        final String url = this.getTransmissor().getUrl(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""));
        // toString is called on the builder twice, once for validation and once for sending. Both
        // calls return the same text, because nothing is appended between them.
        final StringBuilder xml = new StringBuilder();
        
        xml.append(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))
                .append(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))
                .append(this.getTransmissor().getAmbiente().getId())
                .append(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""))
                .append(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""))
                .append(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""));
        
        // A schema error thrown here propagates unchanged, because this call sits before the try
        // block that wraps the SOAP exchange.
        if (validarXml) {
            this.validarSchema(RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), xml.toString());
        }
        
        try {
            final CTeStatusServicoSoap3 soap = new CTeStatusServicoSoap3(url, this.getTransmissor());
            
            soap.setXmlEnvio(xml.toString());
            
            return (RetornoConsultaStatusServicoCTE) soap.consumir(RetornoConsultaStatusServicoCTE.class);
        }
        catch (final Throwable t) {
            throw new UnicoMensagemUsuarioException(AbstractServidorPrimarioClient.IiIIiiiiiiIiiI(""), RetornoConsultaStatusServicoCTE.IiIIiiiiiiIiiI(""), t);
        }
    }

}
