/*
 * Describes a vehicle for JSON with Chassi and Placa as text and axle count, RNTRC and Renavam as
 * boxed numbers, each omitted when null.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class VeiculoEfrete extends UniRestRequest
{
    @JsonProperty(value = "Chassi")
    public String chassi;

    @JsonProperty(value = "NumeroDeEixos")
    public Integer numeroDeEixos;

    @JsonProperty(value = "Placa")
    public String placa;

    @JsonProperty(value = "RNTRC")
    public Long rntrc;

    /**
     * Held as a Long, so any leading zeros in the source value are not kept.
     */
    @JsonProperty(value = "Renavam")
    public Long renavam;
}
