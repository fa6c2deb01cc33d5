/*
 * Jackson target for the address part of a CEP lookup reply: the JSON keys street, district, city
 * and stateShortname fill endereco, bairro, cidade and uf, read and written through plain getters
 * and setters.
 */
package br.telnerio.commons.core.util.cep.brasilaberto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Keys other than the four mapped below are skipped instead of failing deserialization, so extra
 * fields in the reply do no harm.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnderecoCepBrasilAberto {

    @JsonProperty("street")
    private String endereco;

    @JsonProperty("district")
    private String bairro;

    @JsonProperty("city")
    private String cidade;

    @JsonProperty("stateShortname")
    private String uf;

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
