/*
 * The nested contract part of the token reply, read from the "contrato" object. It uses the same
 * "numero", "dr" and "api" keys as the posting card but has no contract reference of its own, and
 * adds a static String cast helper.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TokenContratoApiCorreios {
    @JsonProperty("numero")
    private String  numero;
    @JsonProperty("dr")
    private Long dr;
    @JsonProperty("api")
    private List<Long> api;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Long getDr() {
        return dr;
    }

    public void setDr(Long dr) {
        this.dr = dr;
    }

    public List<Long> getApi() {
        return api;
    }

    public void setApi(List<Long> api) {
        this.api = api;
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
