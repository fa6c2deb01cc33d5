/*
 * Jackson target for a CEP lookup reply keyed logradouro, bairro, localidade, uf, ibge and erro,
 * where logradouro lands in endereco and localidade in cidade. It extends UniRestResponse and
 * gives no user message.
 */
package br.telnerio.commons.core.util.cep.viacep;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnderecoCepResult extends UniRestResponse {

    @JsonProperty("logradouro")
    private String endereco;

    @JsonProperty("bairro")
    private String bairro;

    @JsonProperty("localidade")
    private String cidade;

    @JsonProperty("uf")
    private String uf;

    @JsonProperty("ibge")
    private String ibge;

    /**
     * A primitive, so a reply that has no erro key reads as false.
     */
    @JsonProperty("erro")
    private boolean erro;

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

    public String getIbge() {
        return ibge;
    }

    public void setIbge(String ibge) {
        this.ibge = ibge;
    }

    public boolean isErro() {
        return erro;
    }

    public void setErro(boolean erro) {
        this.erro = erro;
    }

    /**
     * Always null: this reply supplies no text for the user.
     */
    @Override
    public String getMensagemUsuario() {
        return null;
    }
}
