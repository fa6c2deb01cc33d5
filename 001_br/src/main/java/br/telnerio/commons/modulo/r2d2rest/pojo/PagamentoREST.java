/*
 * Carries one payment installment: its number, its amount as a BigDecimal and its due date as a
 * LocalDate. Every field starts null, and the accessors store and return values unchanged, with no
 * validation or defaults.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo;

import java.math.BigDecimal;
import java.time.LocalDate;

public class PagamentoREST {
   private Integer nrParcela;
   private BigDecimal vlParcela;
   private LocalDate dtVencimento;

    public BigDecimal getVlParcela() {
        return vlParcela;
    }

    public void setVlParcela(BigDecimal vlParcela) {
        this.vlParcela = vlParcela;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Integer getNrParcela() {
        return nrParcela;
    }

    public void setNrParcela(Integer nrParcela) {
        this.nrParcela = nrParcela;
    }
}
