/*
 * Response wrapper for a brand query, holding the data object with the brand items and a has_more
 * flag.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaMarcaEcommerceMagazord {

    @JsonProperty("data")
    private MarcaItemsEcommerceMagazord data;

    /**
     * Read beside data at the top level of the response, not inside it; a missing key leaves it
     * false.
     */
    @JsonProperty("has_more")
    private boolean maisRegistros;

    public MarcaItemsEcommerceMagazord getData() {
        return data;
    }

    public void setData(MarcaItemsEcommerceMagazord data) {
        this.data = data;
    }

    public boolean isMaisRegistros() {
        return maisRegistros;
    }

    public void setMaisRegistros(boolean maisRegistros) {
        this.maisRegistros = maisRegistros;
    }
}
