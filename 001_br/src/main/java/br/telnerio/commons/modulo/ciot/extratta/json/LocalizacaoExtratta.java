/*
 * Location payload pairing the Cep and CodIbge values with Double latitude and longitude; null
 * fields are dropped from the JSON by the class's NON_NULL rule.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LocalizacaoExtratta extends UniRestRequest {

    @JsonProperty("Cep")
    public String cep;
    @JsonProperty("CodIbge")
    public Integer codIbge;
    @JsonProperty("Latitude")
    public Double latitude;
    @JsonProperty("Longitude")
    public Double longitude;
}
