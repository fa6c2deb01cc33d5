/*
 * Holds the items array of brand entries, the content of the data key in a brand query response.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MarcaItemsEcommerceMagazord {

    /**
     * A missing items key leaves the list null, not empty.
     */
    @JsonProperty("items")
    private List<MarcaEcommerceMagazord> listaMarca;

    public List<MarcaEcommerceMagazord> getListaMarca() {
        return listaMarca;
    }

    public void setListaMarca(List<MarcaEcommerceMagazord> listaMarca) {
        this.listaMarca = listaMarca;
    }
}
