/*
 * Pairs a country identifier with its display name under the JSON keys id and name.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Country {

    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;

    /**
     * The no-argument form leaves both fields null, so a bound object may lack either value.
     */
    public Country() {
    }

    public Country(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
