/*
 * Data object of a media query response: the items list of media-to-derivation links plus the
 * has_more flag.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class MidiaItemDataEcommerceMagazord {

    /**
     * Fields are package-private; the JsonProperty annotations let Jackson detect and bind them.
     */
    @JsonProperty("items")
    List<MidiaItemEcommerceMagazord> listaItens;

    /**
     * A response without has_more leaves this false.
     */
    @JsonProperty("has_more")
    boolean maisRegistros;

    public List<MidiaItemEcommerceMagazord> getListaItens() {
        return listaItens;
    }

    public void setListaItens(List<MidiaItemEcommerceMagazord> listaItens) {
        this.listaItens = listaItens;
    }

    public boolean isMaisRegistros() {
        return maisRegistros;
    }

    public void setMaisRegistros(boolean maisRegistros) {
        this.maisRegistros = maisRegistros;
    }
}
