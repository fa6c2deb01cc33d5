/*
 * Identifies a vehicle by plate alone, a smaller JSON shape than VeiculoEfrete with only the Placa
 * key, omitted when null.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VeiculoPlacaEfrete extends UniRestRequest
{
    @JsonProperty(value = "Placa")
    public String placa;
}
