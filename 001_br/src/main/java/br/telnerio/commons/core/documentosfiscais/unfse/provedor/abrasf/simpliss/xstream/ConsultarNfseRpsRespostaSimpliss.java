/*
 * Binds the ConsultarNfseRpsResponse XML element to this class even though the Java name says
 * Resposta, because the alias decides the element tag, not the class name. Its one child field
 * holds the result, or null when that element is absent.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.simpliss.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias(value = "ConsultarNfseRpsResponse")
public class ConsultarNfseRpsRespostaSimpliss {

    private ConsultarNfseRpsResultSimpliss ConsultarNfseRpsResult;

    /**
     * @return ConsultarNfseRpsResult return the ConsultarNfseRpsResult
     */
    public ConsultarNfseRpsResultSimpliss getConsultarNfseRpsResult() {
        return ConsultarNfseRpsResult;
    }

    /**
     * @param ConsultarNfseRpsResult the ConsultarNfseRpsResult to set
     */
    public void setConsultarNfseRpsResult(ConsultarNfseRpsResultSimpliss ConsultarNfseRpsResult) {
        this.ConsultarNfseRpsResult = ConsultarNfseRpsResult;
    }
}
