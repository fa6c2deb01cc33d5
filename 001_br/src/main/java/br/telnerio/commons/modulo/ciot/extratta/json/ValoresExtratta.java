/*
 * Tax and cargo amounts for a trip, each a BigDecimal written under a PascalCase key through
 * BigDecimalNumeroSerializer; amounts left null are omitted.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

/**
 * NON_NULL suppresses null amounts before serialization, so BigDecimalNumeroSerializer only ever
 * receives set values.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ValoresExtratta extends UniRestRequest {

    @JsonProperty("Irrpf")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal irrpf;
    @JsonProperty("Inss")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal inss;
    @JsonProperty("SestSenat")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal sestSenat;
    @JsonProperty("PesoSaida")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal pesoSaida;
    @JsonProperty("ValorMercadoria")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal valorMercadoria;
    @JsonProperty("Quantidade")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal quantidade;
}
