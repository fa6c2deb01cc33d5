/*
 * Response model for a purchase: the shop id, the user, and the discounts as a single
 * ListaItemCresceVendas object. Null fields are omitted on serialization, and shop_id maps to
 * shopId.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.response;

import br.telnerio.commons.core.integracaocrescevendas.model.request.ListaItemCresceVendas;
import br.telnerio.commons.core.integracaocrescevendas.model.request.UsuarioCresceVendas;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ResponseCompraCresceVenda {

    @JsonProperty("shop_id")
    private String shopId;

    private UsuarioCresceVendas user;

    /**
     * Typed as one ListaItemCresceVendas, not as a java.util.List, so the JSON must hold an object
     * of that shape here.
     */
    private ListaItemCresceVendas discounts;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public UsuarioCresceVendas getUser() {
        return user;
    }

    public void setUser(UsuarioCresceVendas user) {
        this.user = user;
    }

    public ListaItemCresceVendas getDiscounts() {
        return discounts;
    }

    public void setDiscounts(ListaItemCresceVendas discounts) {
        this.discounts = discounts;
    }
}
