/*
 * Top-level wrapper that Jackson fills from a JSON response whose data key holds the store list
 * wrapper, LojaItemsMagazordEcommerce.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.loja;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ConsultaLojaMagazordEcommerce {

    @JsonProperty("data")
    private LojaItemsMagazordEcommerce data;

    public LojaItemsMagazordEcommerce getData() {
        return data;
    }

    public void setData(LojaItemsMagazordEcommerce data) {
        this.data = data;
    }
}
