/*
 * Jackson target for a CEP lookup reply whose keys street, neighborhood, city and state fill
 * logradouro, bairro, cidade and uf, with the nested location object mapped into a
 * LocalizacaoCepBrasilApi. It extends UniRestResponse and answers null for the user message that
 * type asks for.
 */
package br.telnerio.commons.core.util.cep.brasilapi;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnderecoCepBrasilApiResult extends UniRestResponse {

    @JsonProperty("street")
    private String logradouro;

    @JsonProperty("neighborhood")
    private String bairro;

    @JsonProperty("city")
    private String cidade;

    @JsonProperty("state")
    private String uf;

    /**
     * Nested object; its inner keys are mapped by LocalizacaoCepBrasilApi, not here.
     */
    @JsonProperty("location")
    private LocalizacaoCepBrasilApi localizacao;

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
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

    public LocalizacaoCepBrasilApi getLocalizacao() {
        return localizacao;
    }

    public void setLocalizacao(LocalizacaoCepBrasilApi localizacao) {
        this.localizacao = localizacao;
    }

    /**
     * No user-facing message is built from this reply, so callers always get null.
     */
    @Override
    public String getMensagemUsuario() {
        return null;
    }
}
