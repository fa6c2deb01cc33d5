/*
 * Wraps the "items" array of a listing response so Jackson can bind it to a list of attribute
 * group entries; the list stays null when the key is absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.atributo.atributoset;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ItemAtributoSetMagentoEcommerce {

    @JsonProperty(value = "items")
    private List<AtributoSetMagentoEcommerce> listaItens;

    public List<AtributoSetMagentoEcommerce> getListaItens() {
        return this.listaItens;
    }

    public void setListaItens(List<AtributoSetMagentoEcommerce> listaItens) {
        this.listaItens = listaItens;
    }
}
