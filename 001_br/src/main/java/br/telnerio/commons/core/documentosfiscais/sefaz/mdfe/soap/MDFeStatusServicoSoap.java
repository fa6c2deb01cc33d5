/*
 * A UniSoapMdfe client built from a URL and a transmitter. Its overrides return a fixed service
 * URL, SOAP action and log file name, each taken from a helper class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.modulo.pdv.promocaoscanntech.upload.ClassificacaoPromocao;
import br.telnerio.commons.modulo.vendas.relatorio.VendasPorECFAgrupamentoECF;

public class MDFeStatusServicoSoap extends UniSoapMdfe {

    public MDFeStatusServicoSoap(String urlSoap, TransmissorMdfeLocal transmissor) {
        super(urlSoap, transmissor);
    }

    @Override
    public String getURLSoap() {
        // Returns a constant that does not depend on the constructor's urlSoap. The log file name
        // comes from this same helper class, while the action comes from a different one.
        return VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return ClassificacaoPromocao.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return VendasPorECFAgrupamentoECF.IiIIiiiiiiIiiI("");
    }
}
