/*
 * Pairs a cost description with its amount, bound to the JSON keys description and cost, with both
 * an empty constructor and one that fills both fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

public class ShippingCosts {

    @JsonProperty("description")
    private String descricao;

    /**
     * BigDecimal keeps amounts such as 10.90 exact, free of binary floating-point rounding.
     */
    @JsonProperty("cost")
    private BigDecimal custo;

    public ShippingCosts() {
    }

    public ShippingCosts(String descricao, BigDecimal custo) {
        this.descricao = descricao;
        this.custo = custo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getCusto() {
        return custo;
    }

    public void setCusto(BigDecimal custo) {
        this.custo = custo;
    }
}
