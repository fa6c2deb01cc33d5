/*
 * Holds two nullable balances for a report row: saldo and the balance of the last record. Unlike
 * the movement row class, neither getter replaces null with zero.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;

public class RSaldoAnteriorDiaAuxRelatorio extends RegistroAuxRelatorio {
    private BigDecimal saldo;
    private BigDecimal saldoUltimoRegisto;

    public RSaldoAnteriorDiaAuxRelatorio() {
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        this.saldo = saldo;
    }

    public BigDecimal getSaldoUltimoRegisto() {
        return saldoUltimoRegisto;
    }

    public void setSaldoUltimoRegisto(BigDecimal saldoUltimoRegisto) {
        this.saldoUltimoRegisto = saldoUltimoRegisto;
    }
}
