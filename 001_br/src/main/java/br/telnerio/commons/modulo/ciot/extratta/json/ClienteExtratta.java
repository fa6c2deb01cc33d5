/*
 * Client registration record: country, state and city codes, names, mobile, person type, document,
 * email and address, under explicit keys with null fields omitted.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ClienteExtratta extends UniRestRequest {
    /**
     * Country, state and city are sent as separate numeric codes, not as names.
     */
    @JsonProperty(value = "BACENPais")
    public Integer bacenPais;

    @JsonProperty(value = "IBGEEstado")
    public Integer ibgeEstado;

    @JsonProperty(value = "IBGECidade")
    public Integer ibgeCidade;

    @JsonProperty(value = "RazaoSocial")
    public String razaoSocial;

    @JsonProperty(value = "NomeFantasia")
    public String nomeFantasia;

    @JsonProperty(value = "Celular")
    public String celular;

    @JsonProperty(value = "TipoPessoa")
    public Integer tipoPessoa;

    @JsonProperty(value = "CNPJCPF")
    public String cnpjCpf;

    @JsonProperty(value = "Email")
    public String email;

    @JsonProperty(value = "CEP")
    public String cep;

    @JsonProperty(value = "Endereco")
    public String endereco;

    @JsonProperty(value = "Complemento")
    public String complemento;

    /**
     * numero is an Integer, so an address number with letters cannot be held and must stay null,
     * which leaves it out of the JSON.
     */
    @JsonProperty(value = "Numero")
    public Integer numero;

    @JsonProperty(value = "Bairro")
    public String bairro;
}
