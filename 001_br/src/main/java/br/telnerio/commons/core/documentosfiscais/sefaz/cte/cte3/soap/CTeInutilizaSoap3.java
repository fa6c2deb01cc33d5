/*
 * Adapts the UniSoapCte3 base to another CT-e 3 endpoint by supplying its URL suffix, SOAP action
 * and log file name. State code and transmitter pass straight to the superclass, and all request
 * handling stays there.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.UniSoapCte3;
import br.telnerio.commons.core.integracaomercafacil.model.request.TransactionStartRequest;

import evlarix.unipluspos.ContainerExpContaPos;

public class CTeInutilizaSoap3 extends UniSoapCte3 {

    public CTeInutilizaSoap3(String uf, TransmissorCte3Local transmissor) {
        super(uf, transmissor);
    }

    @Override
    public String getURLSoap() {
        // Appends a fixed suffix to the base URL; the same helper call also gives the log file
        // name below.
        return super.getURLSoap() + ContainerExpContaPos.IiIIiiiiiiIiiI("");

    }

    @Override
    public String getAcaoSoap() {
        return TransactionStartRequest.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return ContainerExpContaPos.IiIIiiiiiiIiiI("");
    }

}
