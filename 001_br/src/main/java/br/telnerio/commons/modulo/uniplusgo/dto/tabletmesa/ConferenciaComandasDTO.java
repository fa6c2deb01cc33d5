/*
 * Aggregates the check of several tabs: when the lookup ran, one entry per account and two money
 * totals, which Jackson writes out as strings.
 */
package br.telnerio.commons.modulo.uniplusgo.dto.tabletmesa;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConferenciaComandasDTO {

    private String consultadaEm;
    /**
     * Starts as an empty list, so getContas returns a usable list until setContas replaces it,
     * possibly with null.
     */
    private List<ConferenciaContaDTO> contas = new ArrayList<ConferenciaContaDTO>();

    /**
     * Written with BigDecimal.toString, which keeps the scale, so 10.50 goes out as the string
     * "10.50" and the default ZERO as "0".
     */
    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal total = BigDecimal.ZERO;

    @JsonSerialize(using = ToStringSerializer.class)
    private BigDecimal totalAPagar = BigDecimal.ZERO;

    public String getConsultadaEm() { return consultadaEm; }
    public void setConsultadaEm(String consultadaEm) { this.consultadaEm = consultadaEm; }

    public List<ConferenciaContaDTO> getContas() { return contas; }
    public void setContas(List<ConferenciaContaDTO> contas) { this.contas = contas; }

    public BigDecimal getTotal() { return total; }
    public void setTotal(BigDecimal total) { this.total = total; }

    public BigDecimal getTotalAPagar() { return totalAPagar; }
    public void setTotalAPagar(BigDecimal totalAPagar) { this.totalAPagar = totalAPagar; }
}
