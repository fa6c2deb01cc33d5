/*
 * Carries one fixed or percentage amount for an interest or fine node, set either through the
 * one-argument constructor or through setValue.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo;

import java.math.BigDecimal;

public class InformacaoJurosMulta {

    /**
     * Valor fixo ou percentual
     */
    private BigDecimal value;

    public InformacaoJurosMulta(BigDecimal value) {
        this.value = value;
    }

    public InformacaoJurosMulta() {
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }
}
