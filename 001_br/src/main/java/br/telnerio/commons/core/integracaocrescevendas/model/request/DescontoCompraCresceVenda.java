package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.math.BigDecimal;

/**
 * Desconto usado numa compra enviada a CresceVendas: o codigo (produto, desconto de integracao ou
 * vale-compra) e a quantidade a que se aplicou.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DescontoCompraCresceVenda {

    private String code;

    private BigDecimal quantity;

    public DescontoCompraCresceVenda() {
    }

    /**
     * Desconto sem quantidade ainda (zero), acumulada depois item a item.
     */
    public DescontoCompraCresceVenda(String code) {
        this(code, BigDecimal.ZERO);
    }

    public DescontoCompraCresceVenda(String code, BigDecimal quantity) {
        this.code = code;
        this.quantity = quantity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }
}
