/*
 * The client RetornoRecepcaoMDFe.getStatusRecibo uses to post the receipt query. It hands the URL
 * and transmitter to UniSoapMdfe and overrides the service URL, action and log name with fixed
 * strings.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;
import br.telnerio.commons.modulo.r2d2rest.controller.CondicaoPagamentoController;

public class MDFeRetRecepcaoSoap extends UniSoapMdfe {

    public MDFeRetRecepcaoSoap(String urlSoap, TransmissorMdfeLocal transmissor) {
        super(urlSoap, transmissor);
    }

    @Override
    public String getURLSoap() {
        // This value is fixed, apart from the urlSoap argument. getNomeArquivoLog uses the same
        // helper class.
        return CondicaoPagamentoController.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return TransactionStartRequest.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return CondicaoPagamentoController.IiIIiiiiiiIiiI("");
    }
}
