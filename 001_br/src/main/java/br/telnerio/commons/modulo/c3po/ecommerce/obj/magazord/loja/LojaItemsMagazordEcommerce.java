/*
 * Holds the items array of store entries and the has_more flag from the data object of a store
 * query response.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class LojaItemsMagazordEcommerce {

    @JsonProperty("items")
    private List<LojaMagazordEcommerce> listaLoja;

    /**
     * Primitive boolean, so a response without has_more leaves it false rather than null.
     */
    @JsonProperty("has_more")
    private boolean isMaisRegistros;

    public List<LojaMagazordEcommerce> getListaLoja() {
        return listaLoja;
    }

    public void setListaLoja(List<LojaMagazordEcommerce> listaLoja) {
        this.listaLoja = listaLoja;
    }

    public boolean isMaisRegistros() {
        return isMaisRegistros;
    }

    public void setMaisRegistros(boolean isMaisRegistros) {
        this.isMaisRegistros = isMaisRegistros;
    }
}
