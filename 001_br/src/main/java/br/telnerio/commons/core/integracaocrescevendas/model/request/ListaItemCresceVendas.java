/*
 * Item list body. The JSON uses the keys products and subtotal instead of the Java field names,
 * and null fields are left out.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ListaItemCresceVendas {

    @JsonProperty("products")
    private List<ItemCresceVendas> itens;

    /**
     * Unlike the other amount classes here, this BigDecimal has no custom serializer and uses the
     * mapper's default output.
     */
    @JsonProperty("subtotal")
    private BigDecimal subTotal;

    public List<ItemCresceVendas> getItens() {
        return itens;
    }

    public void setItens(List<ItemCresceVendas> itens) {
        this.itens = itens;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(BigDecimal subTotal) {
        this.subTotal = subTotal;
    }
}
