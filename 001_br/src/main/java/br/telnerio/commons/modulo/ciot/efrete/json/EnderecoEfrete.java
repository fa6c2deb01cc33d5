/*
 * Models an address for JSON with every part as a string except the municipality code, an Integer;
 * null parts are omitted from the written object.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class EnderecoEfrete extends UniRestRequest
{
    @JsonProperty(value = "Bairro")
    public String bairro;

    @JsonProperty(value = "Rua")
    public String rua;

    /**
     * Numero is text, not a number, so values containing letters or symbols pass through
     * unchanged.
     */
    @JsonProperty(value = "Numero")
    public String numero;

    @JsonProperty(value = "Complemento")
    public String complemento;

    @JsonProperty(value = "CEP")
    public String cep;

    @JsonProperty(value = "CodigoMunicipio")
    public Integer codigoMunicipio;
}
