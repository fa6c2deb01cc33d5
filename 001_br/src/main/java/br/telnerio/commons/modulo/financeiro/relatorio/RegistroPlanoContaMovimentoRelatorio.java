/*
 * Accumulates the figures for one account-plan line: its code and name, plus saldoInicial,
 * entradas and saidas totals that start at zero and change through the soma and diminui methods.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;

class RegistroPlanoContaMovimentoRelatorio implements IRegistroMovimentoPlanoContaRelatorio {
    private String codigoPlanoConta;
    private String nomePlanoConta;
    /**
     * Raised by somaSaldoInicial and lowered by diminuiSaldoInicial; both skip a null amount.
     */
    private BigDecimal saldoInicial = BigDecimal.ZERO;
    private BigDecimal entradas = BigDecimal.ZERO;
    private BigDecimal saidas = BigDecimal.ZERO;

    public String getCodigoPlanoConta() {
        return codigoPlanoConta;
    }

    public String getNomePlanoConta() {
        return nomePlanoConta;
    }

    @Override
    public BigDecimal getEntradas() {
        return entradas;
    }

    @Override
    public BigDecimal getSaidas() {
        return saidas;
    }

    /**
     * Uses only entradas and saidas: for entradas 300 and saidas 120 it returns 180.
     */
    public BigDecimal getSaldoFinal() {
        return this.getEntradas().subtract(this.getSaidas());
    }

    public void setCodigoPlanoConta(String codigoPlanoConta) {
        this.codigoPlanoConta = codigoPlanoConta;
    }

    public void setNomePlanoConta(String nomePlanoConta) {
        this.nomePlanoConta = nomePlanoConta;
    }

    public void somaSaldoInicial(BigDecimal soma) {
        if (soma != null) {
            this.saldoInicial = this.saldoInicial.add(soma);
        }
    }

    public void diminuiSaldoInicial(BigDecimal soma) {
        if (soma != null) {
            this.saldoInicial = this.saldoInicial.subtract(soma);
        }
    }

    /**
     * A null soma is skipped, so the total is never replaced by null.
     */
    public void somaEntradas(BigDecimal soma) {
        if (soma != null) {
            this.entradas = this.entradas.add(soma);
        }
    }

    public void somaSaidas(BigDecimal soma) {
        if (soma != null) {
            this.saidas = this.saidas.add(soma);
        }
    }

}
