/*
 * Vehicle reference for a trip, just RNTRC as Long and plate as String, each omitted from the JSON
 * when null.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class VeiculoViagemExtratta extends UniRestRequest {

    @JsonProperty("Rntrc")
    public Long rntrc;
    @JsonProperty("Placa")
    public String placa;
}
