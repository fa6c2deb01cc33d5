/*
 * One fiscal document of a trip: number, series, outgoing weight, value and a coded document type.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DocumentoFiscalExtratta extends UniRestRequest {
    @JsonProperty("NumeroDocumento")
    public Long numeroDocumento;

    @JsonProperty("Serie")
    public String serie;

    /**
     * Weight and value both go through the shared BigDecimal number serializer instead of
     * Jackson's default, and are dropped when null.
     */
    @JsonProperty("PesoSaida")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal pesoSaida;

    @JsonProperty("Valor")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal valor;

    /**
     * Coded as an Integer and left out when null.
     */
    @JsonProperty("TipoDocumento")
    public Integer tipoDocumento;
}
