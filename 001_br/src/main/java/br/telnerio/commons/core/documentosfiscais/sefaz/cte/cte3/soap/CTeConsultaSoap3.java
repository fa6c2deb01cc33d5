/*
 * Specialises the shared UniSoapCte3 SOAP client for one CT-e 3 endpoint by overriding three
 * hooks: the endpoint URL, the SOAP action and the log file name. The constructor only forwards
 * the state code and transmitter to the base class, which builds and sends the request.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.soap;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.TransmissorCte3Local;
import br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte3.UniSoapCte3;
import br.telnerio.commons.core.uboleto.arquivo.ArquivoRemessa;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce.AtualizaProdutoAtributoEcommerceWooCommerce;

public class CTeConsultaSoap3 extends UniSoapCte3 {

    public CTeConsultaSoap3(String uf, TransmissorCte3Local transmissor) {
        super(uf, transmissor);
    }

    @Override
    public String getURLSoap() {
        // The endpoint is the inherited base URL plus a fixed suffix, so any change to the base
        // URL also moves this endpoint.
        return super.getURLSoap() + ArquivoRemessa.IiIIiiiiiiIiiI("");

    }

    @Override
    public String getAcaoSoap() {
        return AtualizaProdutoAtributoEcommerceWooCommerce.IiIIiiiiiiIiiI("");
    }

    @Override
    protected String getNomeArquivoLog() {
        return ArquivoRemessa.IiIIiiiiiiIiiI("");
    }

}
