/*
 * Report row for one day of a product's stock: the date, that day's balance, average cost and
 * total. It only stores what the caller sets and computes none of these values.
 */
package br.telnerio.commons.modulo.custo.relatorio;

import br.telnerio.commons.domain.pojo.relatorio.RegistroAuxRelatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

public class RSaldoDia extends RegistroAuxRelatorio {
    private LocalDate  data;
    /**
     * All three amounts start as null until they are set, and totalDia is not derived from
     * saldoDia or custoMedioDia here.
     */
    private BigDecimal saldoDia;
    private BigDecimal custoMedioDia;
    private BigDecimal totalDia;

    
    public BigDecimal getSaldoDia() {
        return saldoDia;
    }

    
    public void setSaldoDia( BigDecimal saldoDia ) {
        this.saldoDia = saldoDia;
    }

    
    public BigDecimal getCustoMedioDia() {
        return custoMedioDia;
    }

    
    public void setCustoMedioDia( BigDecimal custoMedioDia ) {
        this.custoMedioDia = custoMedioDia;
    }

    
    public BigDecimal getTotalDia() {
        return totalDia;
    }

    
    public void setTotalDia( BigDecimal totalDia ) {
        this.totalDia = totalDia;
    }

    
    public LocalDate getData() {
        return data;
    }

    
    public void setData( LocalDate data ) {
        this.data = data;
    }
}
