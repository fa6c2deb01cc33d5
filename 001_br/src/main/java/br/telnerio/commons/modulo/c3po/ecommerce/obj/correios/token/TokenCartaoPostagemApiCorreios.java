/*
 * The nested posting-card part of the token reply, read by Jackson from the "cartaoPostagem"
 * object. It holds the card number and contract as text, "dr" as a Long and a list of numeric
 * "api" entries.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class TokenCartaoPostagemApiCorreios {
    @JsonProperty("numero")
    private String  numero;
    @JsonProperty("contrato")
    private String  contrato;
    /**
     * A boxed Long, so a missing "dr" key leaves null rather than 0.
     */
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

    public String getContrato() {
        return contrato;
    }

    public void setContrato(String contrato) {
        this.contrato = contrato;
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
}
