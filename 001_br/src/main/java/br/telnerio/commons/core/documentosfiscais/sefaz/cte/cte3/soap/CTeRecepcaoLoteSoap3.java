/*
 * Binds the UniSoapCte3 base to a further CT-e 3 endpoint through the same three overrides: URL
 * suffix, SOAP action and log file name. The constructor adds no state of its own.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.UniSoapCte3;
import br.telnerio.commons.core.documentosfiscais.util.WSUtils;
import br.telnerio.commons.core.selfparking.model.CalculoTicketSelfParking;

public class CTeRecepcaoLoteSoap3 extends UniSoapCte3 {

    public CTeRecepcaoLoteSoap3(String uf, TransmissorCte3Local transmissor) {
        super(uf, transmissor);
    }

    @Override
    public String getURLSoap() {
        // Inherited base URL with a fixed path appended; WSUtils supplies both this suffix and the
        // log name.
        return super.getURLSoap() + WSUtils.IiIIiiiiiiIiiI("");

    }

    @Override
    public String getAcaoSoap() {
        return CalculoTicketSelfParking.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return WSUtils.IiIIiiiiiiIiiI("");
    }

}
