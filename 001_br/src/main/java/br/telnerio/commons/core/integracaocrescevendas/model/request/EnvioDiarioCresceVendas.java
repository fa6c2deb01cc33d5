/*
 * Daily send body with a quantity, a total and a date. Null fields are left out of the JSON, and
 * both amounts are written by BigDecimalSerializer.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDate;

/**
 * With NON_NULL, a body whose date is unset is sent without a date key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EnvioDiarioCresceVendas {

    @JsonSerialize(using = BigDecimalSerializer.class)
    private BigDecimal quantity;
    @JsonSerialize(using = BigDecimalSerializer.class)
    private BigDecimal total;
    private LocalDate date;

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public LocalDate getDate() {
        return date;
    }

    public void setDate(LocalDate date) {
        this.date = date;
    }
}
