/*
 * Carries one new payment-deadline date; the empty constructor leaves it null, and nothing checks
 * that a supplied date is later than any other date.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json;

import java.time.LocalDate;

public class ProrrogacaoLimitePagamentoSicoob {

    public LocalDate dataLimitePagamento;

    public ProrrogacaoLimitePagamentoSicoob() {
    }

    public ProrrogacaoLimitePagamentoSicoob(LocalDate dataLimitePagamento) {
        this.dataLimitePagamento = dataLimitePagamento;
    }

    public LocalDate getDataLimitePagamento() {
        return dataLimitePagamento;
    }

    public void setDataLimitePagamento(LocalDate dataLimitePagamento) {
        this.dataLimitePagamento = dataLimitePagamento;
    }
}
