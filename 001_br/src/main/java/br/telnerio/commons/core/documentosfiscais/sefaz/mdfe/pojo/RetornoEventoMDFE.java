/*
 * Maps the retEventoMDFe reply to an event: a versao attribute and one infEvento child. A second
 * EventoMDFE field sits outside the XML mapping.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("retEventoMDFe")
public class RetornoEventoMDFE {

    @XStreamAsAttribute
    private String versao;

    @XStreamAlias("infEvento")
    private InformacaoRetornoEventoMDFE informacaoRetornoEventoMDFE;

    /**
     * Omitted by XStream, so parsing never fills it. It stays null until setEventoMDFEAssinado
     * stores an EventoMDFE.
     */
    @XStreamOmitField
    private EventoMDFE eventoMDFEAssinado;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public InformacaoRetornoEventoMDFE getInformacaoRetornoEventoMDFE() {
        return informacaoRetornoEventoMDFE;
    }

    public void setInformacaoRetornoEventoMDFE(InformacaoRetornoEventoMDFE informacaoRetornoEventoMDFE) {
        this.informacaoRetornoEventoMDFE = informacaoRetornoEventoMDFE;
    }

    public EventoMDFE getEventoMDFEAssinado() {
        return eventoMDFEAssinado;
    }

    public void setEventoMDFEAssinado(EventoMDFE eventoMDFEAssinado) {
        this.eventoMDFEAssinado = eventoMDFEAssinado;
    }
}
