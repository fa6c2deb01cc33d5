/*
 * Holds the rebate amount of a boleto; with NON_NULL, an instance built by the no-argument
 * constructor leaves valor out of the JSON.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.banrisul.json.boleto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

/**
 * Nó de abatimento
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AbatimentoBanrisul {

    /**
     * Valor abatimento
     */
    private BigDecimal valor;

    public AbatimentoBanrisul() {
    }

    /**
     * Used by the rebate-change request to wrap the new amount.
     */
    public AbatimentoBanrisul(BigDecimal valor) {
        this.valor = valor;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }
}
