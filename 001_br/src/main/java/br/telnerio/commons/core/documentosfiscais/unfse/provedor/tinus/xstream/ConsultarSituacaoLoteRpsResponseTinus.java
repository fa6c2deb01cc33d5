/*
 * Binds a ConsultarSituacaoLoteRpsResponse element through XStream to a single
 * ConsultarSituacaoLoteRpsResult field, which holds the result object taken from that response.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.tinus.xstream;

import br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream.ConsultarSituacaoLoteRpsResult;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("ConsultarSituacaoLoteRpsResponse")
public class ConsultarSituacaoLoteRpsResponseTinus {

    private ConsultarSituacaoLoteRpsResult ConsultarSituacaoLoteRpsResult;

    public ConsultarSituacaoLoteRpsResult getConsultarSituacaoLoteRpsResult() {
        return ConsultarSituacaoLoteRpsResult;
    }

    public void setConsultarSituacaoLoteRpsResult(ConsultarSituacaoLoteRpsResult ConsultarSituacaoLoteRpsResult) {
        this.ConsultarSituacaoLoteRpsResult = ConsultarSituacaoLoteRpsResult;
    }
    
}
