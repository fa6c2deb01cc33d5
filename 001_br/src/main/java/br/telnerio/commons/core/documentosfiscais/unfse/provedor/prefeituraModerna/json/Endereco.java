/*
 * Jackson bean of an address: text fields for street, number, complement and district, and numeric
 * fields for the municipality code and the postal code.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.prefeituraModerna.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Endereco {

    @JsonProperty("Logradouro")
    private String logradouro;

    /**
     * Text rather than a number, so house numbers with letters are accepted and sent as a JSON
     * string.
     */
    @JsonProperty("Numero")
    private String numero;

    @JsonProperty("Complemento")
    private String complemento;

    @JsonProperty("Bairro")
    private String bairro;

    @JsonProperty("Municipio")
    private Long municipio;

    /**
     * Held as a Long, so the CEP must be set as its digits without the hyphen, and Jackson writes
     * it as a JSON number without leading zeros.
     */
    @JsonProperty("Cep")
    private Long cep;

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public Long getMunicipio() {
        return municipio;
    }

    public void setMunicipio(Long municipio) {
        this.municipio = municipio;
    }

    public Long getCep() {
        return cep;
    }

    public void setCep(Long cep) {
        this.cep = cep;
    }
}
