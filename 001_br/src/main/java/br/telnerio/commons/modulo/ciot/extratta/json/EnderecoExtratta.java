/*
 * Address payload written by Jackson under PascalCase JSON keys, with the street data as strings
 * and the number and IBGE and BACEN codes as Integer fields.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL drops each field left null, and every field here is a reference type, so callers send
 * only the parts of the address they filled in.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EnderecoExtratta extends UniRestRequest {

    @JsonProperty("CEP")
    public String cep;
    @JsonProperty("Endereco")
    public String endereco;
    @JsonProperty("Complemento")
    public String complemento;
    @JsonProperty("Numero")
    public Integer numero;
    @JsonProperty("Bairro")
    public String bairro;
    @JsonProperty("IBGECidade")
    public Integer ibgeCidade;
    @JsonProperty("IBGEEstado")
    public Integer ibgeEstado;
    @JsonProperty("BACENPais")
    public Integer bacenPais;
}
