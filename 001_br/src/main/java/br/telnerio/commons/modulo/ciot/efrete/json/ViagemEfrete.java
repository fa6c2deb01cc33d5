/*
 * Describes a trip for JSON: origin and destination municipality codes and coordinates, distance,
 * payment type, nested ValoresEfrete amounts and a list of NotaFiscalEfrete entries. Null members
 * are left out.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ViagemEfrete extends UniRestRequest
{
    @JsonProperty(value = "DocumentoViagem")
    public String documentoViagem;

    @JsonProperty(value = "CodigoMunicipioOrigem")
    public Integer codigoMunicipioOrigem;

    @JsonProperty(value = "CodigoMunicipioDestino")
    public Integer codigoMunicipioDestino;

    @JsonProperty(value = "DistanciaPercorrida")
    public Long distanciaPercorrida;

    /**
     * The coordinates are strings, so their format and precision pass through unchanged.
     */
    @JsonProperty(value = "LatitudeOrigem")
    public String latitudeOrigem;

    @JsonProperty(value = "LongitudeOrigem")
    public String longitudeOrigem;

    @JsonProperty(value = "LatitudeDestino")
    public String latitudeDestino;

    @JsonProperty(value = "LongitudeDestino")
    public String longitudeDestino;

    @JsonProperty(value = "Valores")
    public ValoresEfrete valores;

    @JsonProperty(value = "TipoPagamento")
    public String tipoPagamento;

    /**
     * A null list is omitted, but an empty list is not null and is written as an empty array.
     */
    @JsonProperty(value = "NotasFiscais")
    public List<NotaFiscalEfrete> notasFiscais;
}
