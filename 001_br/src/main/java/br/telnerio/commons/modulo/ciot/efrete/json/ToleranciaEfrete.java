/*
 * Pairs a Tipo string with a BigDecimal Valor written through BigDecimalNumeroSerializer;
 * NotaFiscalEfrete nests it under ToleranciaDePerdaDeMercadoria, and null fields are dropped.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ToleranciaEfrete extends UniRestRequest
{
    @JsonProperty(value = "Tipo")
    public String tipo;

    @JsonProperty(value = "Valor")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal valor;
}
