/*
 * The client RecepcaoLoteMDFE.envia uses to post the signed manifest. It passes the URL and
 * transmitter to UniSoapMdfe and overrides three fixed strings: service URL, action and log name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.unfse.provedor.ipm.xtream.NfCancelamentoIPM;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Collector;

public class MDFeRecepcaoSoap extends UniSoapMdfe {

    public MDFeRecepcaoSoap(String urlSoap, TransmissorMdfeLocal transmissor) {
        super(urlSoap, transmissor);
    }

    @Override
    public String getURLSoap() {
        // Returns a constant regardless of the constructor's urlSoap. getNomeArquivoLog reads from
        // the same helper class, and getAcaoSoap reads from a different one.
        return NfCancelamentoIPM.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return Collector.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return NfCancelamentoIPM.IiIIiiiiiiIiiI("");
    }
}
