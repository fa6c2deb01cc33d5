package br.telnerio.commons.core.tiquetaque;

import java.math.BigDecimal;

/**
 * Worked time of one day of a timesheet; the hour bank of the day is zero when absent.
 */
public class Day {

    private String horas_normais;
    private BigDecimal banco_horas;
    private String total;

    public String getHoras_normais() {
        return horas_normais;
    }

    public void setHoras_normais(String horas_normais) {
        this.horas_normais = horas_normais;
    }

    public BigDecimal getBanco_horas() {
        if (banco_horas == null) {
            banco_horas = BigDecimal.ZERO;
        }

        return banco_horas;
    }

    public void setBanco_horas(BigDecimal banco_horas) {
        this.banco_horas = banco_horas;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
