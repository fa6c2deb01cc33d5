/*
 * Maps the procEventoMDFe element for XStream, pairing an eventoMDFe event with its retEventoMDFe
 * reply under a versao attribute. The class only holds these three values through plain getters
 * and setters.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("procEventoMDFe")
public class EventoMdfeDistribuicao {

    @XStreamAsAttribute
    private String versao;

    /**
     * Reuses EventoMDFE, so the nested event is written with that class's own attributes and
     * children.
     */
    @XStreamAlias("eventoMDFe")
    private EventoMDFE eventoMDFE;

    @XStreamAlias("retEventoMDFe")
    private RetornoEventoMDFE retornoEventoMDFE;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public EventoMDFE getEventoMDFE() {
        return eventoMDFE;
    }

    public void setEventoMDFE(EventoMDFE eventoMDFE) {
        this.eventoMDFE = eventoMDFE;
    }

    public RetornoEventoMDFE getRetornoEventoMDFE() {
        return retornoEventoMDFE;
    }

    public void setRetornoEventoMDFE(RetornoEventoMDFE retornoEventoMDFE) {
        this.retornoEventoMDFE = retornoEventoMDFE;
    }

}
