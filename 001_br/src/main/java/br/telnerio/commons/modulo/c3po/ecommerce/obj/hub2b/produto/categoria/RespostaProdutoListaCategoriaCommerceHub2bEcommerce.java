/*
 * Jackson data holder that maps the JSON "response" array to a list of category replies; the field
 * stays null when that key is absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RespostaProdutoListaCategoriaCommerceHub2bEcommerce {

    @JsonProperty("response")
    List<RespostaProdutoCategoriaCommerceHub2bEcommerce> listaCategorias;

    public List<RespostaProdutoCategoriaCommerceHub2bEcommerce> getListaCategorias() {
        return listaCategorias;
    }

    public void setListaCategorias(List<RespostaProdutoCategoriaCommerceHub2bEcommerce> listaCategorias) {
        this.listaCategorias = listaCategorias;
    }
}
