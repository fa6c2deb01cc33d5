/*
 * Extends the trip integration request with the identifier of the trip to alter, so every
 * inherited field is sent along with it.
 */
package br.telnerio.commons.modulo.ciot.extratta;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlterarViagemExtrattaRequest extends IntegrarViagemExtrattaRequest {
    @JsonProperty(value = "ViagemId")
    public Long viagemId;
}
