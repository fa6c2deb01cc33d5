/*
 * Response wrapper for a product-derivation media query; its data key holds the media item list
 * and the has_more flag.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaProdutoDerivacaoMidiaEcommerceMagazord {

    @JsonProperty("data")
    MidiaItemDataEcommerceMagazord dados;

    public MidiaItemDataEcommerceMagazord getDados() {
        return dados;
    }

    public void setDados(MidiaItemDataEcommerceMagazord dados) {
        this.dados = dados;
    }
}
