/*
 * One payment-method entry with method code, value, number of splits and bin. Null fields are left
 * out of the JSON.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import br.telnerio.commons.core.util.BigDecimalSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

/**
 * The numeric fields are Integer wrappers, so an unset paymethod or splits is null and its key is
 * not written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetodoPagamentoCresceVendas {

    private Integer paymethod;
    /**
     * The value is written through BigDecimalSerializer rather than Jackson's default BigDecimal
     * output.
     */
    @JsonSerialize(using = BigDecimalSerializer.class)
    private BigDecimal value;
    private Integer splits;
    private String bin;

    public Integer getPaymethod() {
        return paymethod;
    }

    public void setPaymethod(Integer paymethod) {
        this.paymethod = paymethod;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public Integer getSplits() {
        return splits;
    }

    public void setSplits(Integer splits) {
        this.splits = splits;
    }

    public String getBin() {
        return bin;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }
}
