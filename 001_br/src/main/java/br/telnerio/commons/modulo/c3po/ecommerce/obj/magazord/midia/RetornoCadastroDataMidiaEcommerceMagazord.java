/*
 * Response to a media registration: a status string plus the data object describing the stored
 * image.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.midia;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RetornoCadastroDataMidiaEcommerceMagazord {

    /**
     * Kept as raw text; nothing here interprets its value.
     */
    @JsonProperty("status")
    private String status;

    @JsonProperty("data")
    private RetornoCadastroMidiaEcommerceMagazord data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public RetornoCadastroMidiaEcommerceMagazord getData() {
        return data;
    }

    public void setData(RetornoCadastroMidiaEcommerceMagazord data) {
        this.data = data;
    }
}
