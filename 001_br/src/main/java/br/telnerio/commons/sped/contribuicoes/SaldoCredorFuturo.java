/*
 * Package-private holder of a future credit balance keyed by credit type, tax and date.
 * saldoCredito and creditoDisponivel are running totals that start at ZERO and grow only through
 * their soma methods. The type, tax and date are plain values that are set directly.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.fiscal.TipoImposto;

import java.math.BigDecimal;
import java.time.LocalDate;

import static java.math.BigDecimal.ZERO;

class SaldoCredorFuturo {

    private String tipoCredito;
    private BigDecimal saldoCredito = ZERO;
    private BigDecimal creditoDisponivel = ZERO;
    private TipoImposto tipoImposto;
    private LocalDate dataCredito;

    public String getTipoCredito() {
        return tipoCredito;
    }

    public void setTipoCredito(String tipoCredito) {
        this.tipoCredito = tipoCredito;
    }

    public BigDecimal getSaldoCredito() {
        return saldoCredito;
    }

    /**
     * Adds to the balance. For example, 100.00 followed by -30.00 leaves 70.00. Passing null
     * throws NullPointerException.
     */
    public void somaSaldoCredito(BigDecimal valor) {
        this.saldoCredito = this.saldoCredito.add(valor);
    }

    public BigDecimal getCreditoDisponivel() {
        return creditoDisponivel;
    }

    public void somaCreditoDisponivel(BigDecimal valor) {
        this.creditoDisponivel = this.creditoDisponivel.add(valor);
    }

    public TipoImposto getTipoImposto() {
        return tipoImposto;
    }

    public void setTipoImposto(TipoImposto tipoImposto) {
        this.tipoImposto = tipoImposto;
    }

    public LocalDate getDataCredito() {
        return dataCredito;
    }

    public void setDataCredito(LocalDate dataCredito) {
        this.dataCredito = dataCredito;
    }

}
