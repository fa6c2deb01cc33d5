/*
 * Specialises UniSoapCte3 for one more CT-e 3 endpoint by giving a URL suffix, a SOAP action and a
 * log file name. Everything else, including sending, comes from the base class.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.UniSoapCte3;
import br.telnerio.commons.domain.pojo.ciot.VeiculoCiot;

import evlarix.unimobile.pojo.PautaPrecoRP;

public class CTeStatusServicoSoap3 extends UniSoapCte3 {

    public CTeStatusServicoSoap3(String uf, TransmissorCte3Local transmissor) {
        super(uf, transmissor);
    }

    @Override
    public String getURLSoap() {
        // Builds on the inherited base URL; VeiculoCiot also supplies the log file name.
        return super.getURLSoap() + VeiculoCiot.IiIIiiiiiiIiiI("");
    }

    @Override
    public String getAcaoSoap() {
        return PautaPrecoRP.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return VeiculoCiot.IiIIiiiiiiIiiI("");
    }

}
