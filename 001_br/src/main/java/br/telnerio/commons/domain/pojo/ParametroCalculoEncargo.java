/*
 * Holds the inputs for a charge calculation: percentages for interest, fine and early-payment
 * discount, a day count for each, the desconsideraSabado and desconsideraDomingo flags, a branch
 * id and the formaCalculoJuros mode. It is a plain mutable holder with no logic of its own. Every
 * getter returns the field exactly as last set, and nothing here combines, checks or orders the
 * values.
 */
package br.telnerio.commons.domain.pojo;

import java.math.BigDecimal;

public class ParametroCalculoEncargo {
    /**
     * The three percentages start at BigDecimal.ZERO rather than null, so a caller that reads them
     * before any setter runs can do arithmetic without a null check. The setters still accept null
     * and will replace that zero.
     */
    private BigDecimal percentualJuros = BigDecimal.ZERO;
    private BigDecimal percentualMulta = BigDecimal.ZERO;
    private BigDecimal percentualDescontoAntecipacao = BigDecimal.ZERO;
    
    private boolean desconsideraSabado;
    private boolean desconsideraDomingo;
    
    /**
     * The day counts are primitive ints that default to 0. No range is enforced, so a negative
     * value is stored as given.
     */
    private int diasJuros;
    private int diasMulta;
    private int diasDescontoAntecipado;
    
    /**
     * This field is boxed, so it stays null until set, unlike the int and boolean fields around
     * it.
     */
    private Long idFilial;
    
    /**
     * This defaults to 0. Nothing in this class interprets the value, so its meaning is fixed only
     * by whatever reads it.
     */
    private int formaCalculoJuros;

    public BigDecimal getPercentualJuros() {
        return percentualJuros;
    }

    public void setPercentualJuros(final BigDecimal percentualJuros) {
        this.percentualJuros = percentualJuros;
    }

    public BigDecimal getPercentualMulta() {
        return percentualMulta;
    }

    public void setPercentualMulta(final BigDecimal percentualMulta) {
        this.percentualMulta = percentualMulta;
    }

    public BigDecimal getPercentualDescontoAntecipacao() {
        return percentualDescontoAntecipacao;
    }

    public void setPercentualDescontoAntecipacao(final BigDecimal percentualDescontoAntecipacao) {
        this.percentualDescontoAntecipacao = percentualDescontoAntecipacao;
    }

    public boolean isDesconsideraSabado() {
        return desconsideraSabado;
    }

    public void setDesconsideraSabado(final boolean desconsideraSabado) {
        this.desconsideraSabado = desconsideraSabado;
    }

    public boolean isDesconsideraDomingo() {
        return desconsideraDomingo;
    }

    public void setDesconsideraDomingo(final boolean desconsideraDomingo) {
        this.desconsideraDomingo = desconsideraDomingo;
    }

    public int getDiasJuros() {
        return diasJuros;
    }

    public void setDiasJuros(final int diasJuros) {
        this.diasJuros = diasJuros;
    }

    public int getDiasMulta() {
        return diasMulta;
    }

    public void setDiasMulta(final int diasMulta) {
        this.diasMulta = diasMulta;
    }

    public int getDiasDescontoAntecipado() {
        return diasDescontoAntecipado;
    }

    public void setDiasDescontoAntecipado(final int diasDescontoAntecipado) {
        this.diasDescontoAntecipado = diasDescontoAntecipado;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(final Long idFilial) {
        this.idFilial = idFilial;
    }

    public int getFormaCalculoJuros() {
        return formaCalculoJuros;
    }
    
    public void setFormaCalculoJuros(final int formaCalculoJuros) {
        this.formaCalculoJuros = formaCalculoJuros;
    }
}
