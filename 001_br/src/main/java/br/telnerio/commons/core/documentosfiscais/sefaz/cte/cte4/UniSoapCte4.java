/*
 * Base for the CT-e 4 SOAP services: wraps the data in an envelope and uses the given XML as the
 * envelope to send.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.cte4;

import br.telnerio.commons.core.documentosfiscais.sefaz.common.UniSoapSefaz;
import br.telnerio.commons.domain.pojo.pafecf.StatusPdvEx;

public abstract class UniSoapCte4 extends UniSoapSefaz {

    public UniSoapCte4(String nome, TransmissorCte4Local transmissorLocal) {
        super(nome, transmissorLocal);
    }

    @Override
    public String getEnvelope(String cabecalho, String dados) {
        StringBuilder envelope = new StringBuilder();
        // 3 >> 2 is 0, so this inserts at the start of the still-empty builder, which comes to the
        // same as an append.
        envelope.insert(3 >> 2, StatusPdvEx.IiIIiiiiiiIiiI(""));
        envelope.append(getURLSoap()).append(StatusPdvEx.IiIIiiiiiiIiiI("")).append(dados).append(StatusPdvEx.IiIIiiiiiiIiiI(""));
        return envelope.toString();
    }

    /**
     * Stores the given XML as the envelope through setEnvelope.
     */
    public void setXmlEnvio(String xmlEnvio) {
        this.setEnvelope(xmlEnvio);
    }

    @Override
    public String getPrefixo() {
        // The empty prefix leaves element names unqualified.
        return "";
    }

    @Override
    public String getAcaoSoap() {
        return null;
    }

    @Override
    public String getURLSoap() {
        return StatusPdvEx.IiIIiiiiiiIiiI("");
    }

}
