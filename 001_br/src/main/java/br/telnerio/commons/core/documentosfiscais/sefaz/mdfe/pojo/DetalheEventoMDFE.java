/*
 * Holds the detail body of an event for XStream: versaoEvento is written as an attribute, and each
 * event kind is a child element under its own alias (evCancMDFe, evEncMDFe, evMDFeEncFisco,
 * evIncCondutorMDFe, evPagtoOperMDFe). XStream skips null fields, so only the events that were set
 * appear in the XML, and nothing here stops several from being set at once.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.mdfe.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

public class DetalheEventoMDFE {

    /**
     * The attribute has no alias, so it is named versaoEvento in the XML.
     */
    @XStreamAsAttribute
    private String versaoEvento;

    /**
     * The event fields are independent; on reading, only the element present in the input is
     * filled and the rest stay null.
     */
    @XStreamAlias("evCancMDFe")
    private EventoCancelarMDFE eventoCancelarMDFE;

    @XStreamAlias("evEncMDFe")
    private EventoEncerrarMDFE eventoEncerrarMDFE;

    @XStreamAlias("evMDFeEncFisco")
    private EventoEncerramentoFiscoMDFE eventoEncerramentoFiscoMDFE;

    @XStreamAlias("evIncCondutorMDFe")
    private EventoIncluirCondutorMDFE eventoIncluirCondutorMDFE;

    @XStreamAlias("evPagtoOperMDFe")
    private EventoPagamentoTransporteMDFE eventoPagamentoTransporteMDFE;

    public String getVersaoEvento() {
        return versaoEvento;
    }

    public void setVersaoEvento(String versaoEvento) {
        this.versaoEvento = versaoEvento;
    }

    public EventoCancelarMDFE getEventoCancelarMDFE() {
        return eventoCancelarMDFE;
    }

    public void setEventoCancelarMDFE(EventoCancelarMDFE eventoCancelarMDFE) {
        this.eventoCancelarMDFE = eventoCancelarMDFE;
    }

    public EventoEncerrarMDFE getEventoEncerrarMDFE() {
        return eventoEncerrarMDFE;
    }

    public void setEventoEncerrarMDFE(EventoEncerrarMDFE eventoEncerrarMDFE) {
        this.eventoEncerrarMDFE = eventoEncerrarMDFE;
    }

    public EventoIncluirCondutorMDFE getEventoIncluirCondutorMDFE() {
        return eventoIncluirCondutorMDFE;
    }

    public void setEventoIncluirCondutorMDFE(EventoIncluirCondutorMDFE eventoIncluirCondutorMDFE) {
        this.eventoIncluirCondutorMDFE = eventoIncluirCondutorMDFE;
    }

    public EventoPagamentoTransporteMDFE getEventoPagamentoTransporteMDFE() {
        return eventoPagamentoTransporteMDFE;
    }

    public void setEventoPagamentoTransporteMDFE(EventoPagamentoTransporteMDFE eventoPagamentoTransporteMDFE) {
        this.eventoPagamentoTransporteMDFE = eventoPagamentoTransporteMDFE;
    }

    public EventoEncerramentoFiscoMDFE getEventoEncerramentoFiscoMDFE() {
        return eventoEncerramentoFiscoMDFE;
    }

    public void setEventoEncerramentoFiscoMDFE(EventoEncerramentoFiscoMDFE eventoEncerramentoFiscoMDFE) {
        this.eventoEncerramentoFiscoMDFE = eventoEncerramentoFiscoMDFE;
    }
}
