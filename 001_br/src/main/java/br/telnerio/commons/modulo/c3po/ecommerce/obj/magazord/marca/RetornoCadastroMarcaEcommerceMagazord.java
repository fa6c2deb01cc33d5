/*
 * Response to a brand registration, where the data key holds a single brand object of the same
 * type used in brand query lists.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.marca;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoCadastroMarcaEcommerceMagazord {

    @JsonProperty("data")
    private MarcaEcommerceMagazord marcaEcommerceMagazord;

    public MarcaEcommerceMagazord getMarcaEcommerceMagazord() {
        return marcaEcommerceMagazord;
    }

    public void setMarcaEcommerceMagazord(MarcaEcommerceMagazord marcaEcommerceMagazord) {
        this.marcaEcommerceMagazord = marcaEcommerceMagazord;
    }
}
