/*
 * A UniSoapMdfe client that takes the URL and transmitter through its constructor and supplies its
 * service URL, SOAP action and log file name through three overrides.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.VolumeTransportadoraNFE;
import br.telnerio.commons.core.sql.usql.Formula;

public class MDFeConsNaoEncSoap extends UniSoapMdfe {

    public MDFeConsNaoEncSoap(String urlSoap, TransmissorMdfeLocal transmissor) {
        super(urlSoap, transmissor);
    }

    @Override
    public String getURLSoap() {
        // Returns a fixed value that does not depend on the urlSoap given to the constructor.
        // getNomeArquivoLog draws its value from the same helper class.
        return VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return Formula.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return VolumeTransportadoraNFE.IiIIiiiiiiIiiI("");
    }
}
