/*
 * Opening data of a trip: control number, product and its unit, cargo nature code, whether
 * pre-trip registrations run, and the distance.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DadosIniciaisExtratta extends UniRestRequest {
    @JsonProperty(value = "NumeroControle")
    public String numeroControle;

    @JsonProperty(value = "Produto")
    public String produto;

    @JsonProperty(value = "UnidadeMedidaProduto")
    public Integer unidadeMedidaProduto;

    @JsonProperty(value = "NaturezaCarga")
    public Integer naturezaCarga;

    /**
     * A primitive boolean, so it is always sent, as false unless set.
     */
    @JsonProperty(value = "RealizarIntegracoesPreViagem")
    public boolean realizarIntegracoesPreViagem;

    /**
     * The distance goes through the shared BigDecimal number serializer instead of Jackson's
     * default BigDecimal output, and is omitted when null.
     */
    @JsonProperty(value = "DistanciaViagem")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal distanciaViagem;
}
