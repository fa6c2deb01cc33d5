/*
 * Contact data with email, phone and mobile, each a plain string under its own key and left out
 * when null.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ContatoExtratta extends UniRestRequest {
    @JsonProperty(value = "Email")
    public String email;

    @JsonProperty(value = "Telefone")
    public String telefone;

    @JsonProperty(value = "Celular")
    public String celular;
}
