/*
 * Wraps one CelularEfrete under the JSON key Celular, adding a level of nesting around the phone
 * number; a null phone is omitted.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class TelefonesEfrete extends UniRestRequest
{
    @JsonProperty(value = "Celular")
    public CelularEfrete celular;
}
