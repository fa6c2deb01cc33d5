/*
 * A UniSoapMdfe client that takes the URL and transmitter through its constructor. Its overrides
 * supply a fixed service URL, a SOAP action and a log file name.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.soap;

import br.telnerio.commons.core.documentosfiscais.common.pojo.KeyInfo;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DocumentoTransporteAnterior;
import br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.TransmissorMdfeLocal;

public class MDFeConsultaSoap extends UniSoapMdfe {

    public MDFeConsultaSoap(String urlSoap, TransmissorMdfeLocal transmissor) {
        super(urlSoap, transmissor);
    }

    @Override
    public String getURLSoap() {
        // This value is fixed, apart from the urlSoap constructor argument. The log file name is
        // taken from the same helper class, while the action comes from a different one.
        return DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return KeyInfo.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return DocumentoTransporteAnterior.IiIIiiiiiiIiiI("");
    }
}
