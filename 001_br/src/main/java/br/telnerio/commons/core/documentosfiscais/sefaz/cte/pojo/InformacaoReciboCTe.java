/*
 * Maps the infRec element of a CT-e submission response, holding the receipt number and the
 * receipt date and time, with plain accessors.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

@XStreamAlias("infRec")
public class InformacaoReciboCTe {
    @XStreamAlias("nRec")
    private String numeroRecibo;

    /**
     * dhRecbto is parsed into a LocalDateTime by XStreamLocalDateTimeConverter rather than kept as
     * text.
     */
    @XStreamConverter(XStreamLocalDateTimeConverter.class)
    @XStreamAlias("dhRecbto")
    private LocalDateTime dataHoraRecibo;

    public String getNumeroRecibo() {
        return numeroRecibo;
    }

    public void setNumeroRecibo(String numeroRecibo) {
        this.numeroRecibo = numeroRecibo;
    }

    public LocalDateTime getDataHoraRecibo() {
        return dataHoraRecibo;
    }

    public void setDataHoraRecibo(LocalDateTime dataHoraRecibo) {
        this.dataHoraRecibo = dataHoraRecibo;
    }

}
