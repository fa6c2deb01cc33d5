/*
 * Holds the receipt nested in RetornoLote: a number, a date-time read and written by
 * XStreamLocalDateTimeConverter, and an estimated processing time. All three use object types, so
 * each stays null when its element is missing.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class Recibo {

    private Long numero;

    /**
     * XStream passes the ints value 2 to the converter's constructor; what it selects is defined
     * in XStreamLocalDateTimeConverter.
     */
    @XStreamConverter(value = XStreamLocalDateTimeConverter.class, ints = {2})
    private LocalDateTime dataHoraRecibo;

    /**
     * The XML element is tempoEstimadoProc while the Java field uses the longer name.
     */
    @XStreamAlias("tempoEstimadoProc")
    private Integer tempoEstimadoProcessamento;

    public Long getNumero() {
        return numero;
    }

    public void setNumero(Long numero) {
        this.numero = numero;
    }

    public LocalDateTime getDataHoraRecibo() {
        return dataHoraRecibo;
    }

    public void setDataHoraRecibo(LocalDateTime dataHoraRecibo) {
        this.dataHoraRecibo = dataHoraRecibo;
    }

    public Integer getTempoEstimadoProcessamento() {
        return tempoEstimadoProcessamento;
    }

    public void setTempoEstimadoProcessamento(Integer tempoEstimadoProcessamento) {
        this.tempoEstimadoProcessamento = tempoEstimadoProcessamento;
    }
}
