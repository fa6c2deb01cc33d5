/*
 * A UniSoapMdfe client built from a URL and a transmitter. Its three overrides supply a fixed
 * service URL, SOAP action and log file name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.domain.pojo.estoque.ValidacaoSaldoEstoque;

import evlarix.unipluspos.ContainerExpContaPos;

public class MDFeDistribuicaoDFeSoap extends UniSoapMdfe {

    public MDFeDistribuicaoDFeSoap(String urlSoap, TransmissorMdfeLocal transmissor) {
        super(urlSoap, transmissor);
    }

    @Override
    public String getURLSoap() {
        // Returns a constant, not the constructor's urlSoap. getNomeArquivoLog calls the same
        // helper class, while getAcaoSoap uses another.
        return ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return ContainerExpContaPos.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return ValidacaoSaldoEstoque.IiIIiiiiiiIiiI("");
    }
}
