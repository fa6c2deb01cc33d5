/*
 * Carries a reference period as four nullable Integer fields read and written by XStream. Only mes
 * has a custom converter; the other fields use XStream's default integer handling.
 */
package br.telnerio.commons.core.documentosfiscais.gnre.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamIntegerFormater;

import com.thoughtworks.xstream.annotations.XStreamConverter;

public class PeriodoReferencia {

    private Integer periodo;

    /**
     * XStreamIntegerFormater is given ints = 2 as its setting, so that converter, not XStream's
     * default, controls the month's text form.
     */
    @XStreamConverter(value = XStreamIntegerFormater.class, ints = 2)
    private Integer mes;

    private Integer ano;
    private Integer parcela;

    public Integer getPeriodo() {
        return periodo;
    }

    public void setPeriodo(Integer periodo) {
        this.periodo = periodo;
    }

    public Integer getMes() {
        return mes;
    }

    public void setMes(Integer mes) {
        this.mes = mes;
    }

    public Integer getAno() {
        return ano;
    }

    public void setAno(Integer ano) {
        this.ano = ano;
    }

    public Integer getParcela() {
        return parcela;
    }

    public void setParcela(Integer parcela) {
        this.parcela = parcela;
    }
}
