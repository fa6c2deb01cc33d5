/*
 * Request model for a purchase payment: a coupon, a total, a list of payment methods and a date,
 * with getters and setters for Jackson to read and fill. Fields left null are omitted from the
 * JSON because of the class-level NON_NULL rule.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class PagamentoCresceVendas {

    private String coupon;

    /**
     * Only this field uses the custom BigDecimalSerializer, so the total's JSON form comes from
     * that class rather than from Jackson's default BigDecimal output.
     */
    @JsonSerialize(using = BigDecimalSerializer.class)
    private BigDecimal total;

    /**
     * Each entry is one payment method. A null list is omitted from the JSON, while an empty list
     * is still written as an empty array.
     */
    private List<MetodoPagamentoCresceVendas> paymethods;

    private LocalDateTime date;

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public List<MetodoPagamentoCresceVendas> getPaymethods() {
        return paymethods;
    }

    public void setPaymethods(List<MetodoPagamentoCresceVendas> paymethods) {
        this.paymethods = paymethods;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
    }
}
