/*
 * Collects seven BigDecimal amounts that ViagemEfrete nests under Valores, each written through
 * BigDecimalNumeroSerializer; any amount left null is omitted rather than sent as zero or null.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ValoresEfrete extends UniRestRequest
{
    /**
     * Nothing here computes the totals or checks them against the other amounts; whatever the
     * caller sets is written as it is.
     */
    @JsonProperty(value = "TotalOperacao")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal totalOperacao;

    @JsonProperty(value = "TotalViagem")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal totalViagem;

    @JsonProperty(value = "TotalDeAdiantamento")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal totalDeAdiantamento;

    @JsonProperty(value = "TotalDeQuitacao")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal totalDeQuitacao;

    /**
     * Combustivel, Pedagio and Seguro follow the same pattern, and a new amount field needs both
     * annotations to match them.
     */
    @JsonProperty(value = "Combustivel")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal combustivel;

    @JsonProperty(value = "Pedagio")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal pedagio;

    @JsonProperty(value = "Seguro")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal seguro;
}
