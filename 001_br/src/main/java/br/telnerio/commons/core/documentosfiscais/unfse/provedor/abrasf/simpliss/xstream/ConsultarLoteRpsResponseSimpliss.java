/*
 * Wraps a ConsultarLoteRpsResult element inside the ConsultarLoteRpsResponse element that XStream
 * reads or writes. The getter returns null when the response has no result element, so callers
 * should check it before reading further.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "ConsultarLoteRpsResponse")
public class ConsultarLoteRpsResponseSimpliss {

    private ConsultarLoteRpsResultSimpliss ConsultarLoteRpsResult;

    /**
     * @return ConsultarLoteRpsResult return the ConsultarLoteRpsResult
     */
    public ConsultarLoteRpsResultSimpliss getConsultarLoteRpsResult() {
        return ConsultarLoteRpsResult;
    }

    /**
     * @param ConsultarLoteRpsResult the ConsultarLoteRpsResult to set
     */
    public void setConsultarLoteRpsResult(ConsultarLoteRpsResultSimpliss ConsultarLoteRpsResult) {
        this.ConsultarLoteRpsResult = ConsultarLoteRpsResult;
    }

}
