/*
 * Holds a mobile phone number as an Integer area code and a Long number, written to JSON under the
 * keys DDD and Numero, with any null field left out.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class CelularEfrete extends UniRestRequest
{
    @JsonProperty(value = "DDD")
    public Integer ddd;

    @JsonProperty(value = "Numero")
    public Long numero;
}
