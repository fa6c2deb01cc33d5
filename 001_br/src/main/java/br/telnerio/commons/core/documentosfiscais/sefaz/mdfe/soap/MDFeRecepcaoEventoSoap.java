/*
 * A UniSoapMdfe client built from a URL and a transmitter. It overrides the service URL, the SOAP
 * action and the log file name with fixed strings.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionConfirmRequest;

import evdemex.servidor.nfce.funcoes.CancelaNfceDav;

public class MDFeRecepcaoEventoSoap extends UniSoapMdfe {

    public MDFeRecepcaoEventoSoap(String urlSoap, TransmissorMdfeLocal transmissor) {
        super(urlSoap, transmissor);
    }

    @Override
    public String getURLSoap() {
        // This value does not depend on the urlSoap passed in. It shares its helper class with
        // getNomeArquivoLog, and the action is read from a separate class.
        return TransactionConfirmRequest.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return CancelaNfceDav.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return TransactionConfirmRequest.IiIIiiiiiiIiiI("");
    }
}
