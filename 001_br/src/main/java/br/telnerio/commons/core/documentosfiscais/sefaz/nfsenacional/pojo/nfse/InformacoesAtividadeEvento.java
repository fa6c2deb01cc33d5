/*
 * Describes an activity or event by name, start and end date, identifier and a simple address.
 * When XStream writes or reads the object, the two dates go through XStreamLocalDateConverter.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateConverter;

import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDate;

public class InformacoesAtividadeEvento {
    private String xNome;
    /**
     * The start and end dates are separate fields, and nothing here keeps dtIni on or before
     * dtFim.
     */
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dtIni;
    @XStreamConverter(XStreamLocalDateConverter.class)
    private LocalDate dtFim;
    private String idAtvEvt;
    private EnderecoSimples end;

    public String getxNome() {
        return xNome;
    }

    public void setxNome(String xNome) {
        this.xNome = xNome;
    }

    public LocalDate getDtIni() {
        return dtIni;
    }

    public void setDtIni(LocalDate dtIni) {
        this.dtIni = dtIni;
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        this.dtFim = dtFim;
    }

    public String getIdAtvEvt() {
        return idAtvEvt;
    }

    public void setIdAtvEvt(String idAtvEvt) {
        this.idAtvEvt = idAtvEvt;
    }

    public EnderecoSimples getEnd() {
        return end;
    }

    public void setEnd(EnderecoSimples end) {
        this.end = end;
    }
}
