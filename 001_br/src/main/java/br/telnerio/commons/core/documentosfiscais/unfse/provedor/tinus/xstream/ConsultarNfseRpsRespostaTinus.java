/*
 * Binds a ConsultarNfsePorRpsResponse element through XStream to a single
 * ConsultarNfsePorRpsResult field, which is read and written through its getter and setter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarNfsePorRpsResult;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarNfsePorRpsResponse")
public class ConsultarNfseRpsRespostaTinus {

    private ConsultarNfsePorRpsResult ConsultarNfsePorRpsResult;

    public ConsultarNfsePorRpsResult getConsultarNfsePorRpsResult() {
        return ConsultarNfsePorRpsResult;
    }

    public void setConsultarNfsePorRpsResult(ConsultarNfsePorRpsResult ConsultarNfsePorRpsResult) {
        this.ConsultarNfsePorRpsResult = ConsultarNfsePorRpsResult;
    }
    
}
