/*
 * Top-level nfd element of a send reply, holding only the recibo child mapped to ReciboSmarapd;
 * that field is null when the element is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.smarapd.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("nfd")
public class RespostaEnvioNfseSmarapd {

    private ReciboSmarapd recibo;

    public RespostaEnvioNfseSmarapd() {
        // do nothing;
    }

    public ReciboSmarapd getRecibo() {
        return recibo;
    }

    public void setRecibo(ReciboSmarapd recibo) {
        this.recibo = recibo;
    }
}
