/*
 * Holds the cash-flow figures for one date: the amount to receive, the amount to pay and a saldo.
 * The constructor leaves saldo null, so it is filled only through setSaldo.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class FluxoCaixaWidget extends AbstractPojoSimplificado {

    private LocalDate  data;
    private BigDecimal receber;
    private BigDecimal pagar;
    /**
     * This is not computed from receber and pagar here. Whoever builds the rows must set it, or it
     * stays null.
     */
    private BigDecimal saldo;

    /**
     * The constructor takes no saldo, so every instance built here starts with saldo null.
     */
    public FluxoCaixaWidget(final LocalDate data, final BigDecimal receber, final BigDecimal pagar) {
        super();
        this.data = data;
        this.receber = receber;
        this.pagar = pagar;
    }

    public LocalDate getData() {
        return data;
    }

    public void setData(final LocalDate data) {
        this.data = data;
    }

    public BigDecimal getReceber() {
        return receber;
    }

    public void setReceber(final BigDecimal receber) {
        this.receber = receber;
    }

    public BigDecimal getPagar() {
        return pagar;
    }

    public void setPagar(final BigDecimal pagar) {
        this.pagar = pagar;
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(final BigDecimal saldo) {
        this.saldo = saldo;
    }

}
