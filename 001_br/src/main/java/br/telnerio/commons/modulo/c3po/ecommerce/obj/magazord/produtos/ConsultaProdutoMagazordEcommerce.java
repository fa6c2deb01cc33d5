/*
 * Binds a JSON response envelope whose "data" member holds one product. Jackson fills it, and
 * callers read the product through the getter.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtos;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaProdutoMagazordEcommerce {

    @JsonProperty("data")
    private ProdutoConsultaMagazordEcommerce produtoMagazord;

    public ProdutoConsultaMagazordEcommerce getProdutoMagazord() {
        return produtoMagazord;
    }

    public void setProdutoMagazord(ProdutoConsultaMagazordEcommerce produtoMagazord) {
        this.produtoMagazord = produtoMagazord;
    }
}
