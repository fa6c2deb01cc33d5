/*
 * Groups four tax amounts as BigDecimal, each written to JSON under its upper-case key through
 * BigDecimalNumeroSerializer instead of Jackson's default BigDecimal handling; a null amount is
 * left out of the object.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;
import br.telnerio.commons.core.util.BigDecimalNumeroSerializer;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.math.BigDecimal;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ImpostosEfrete extends UniRestRequest
{
    /**
     * A new amount field needs the same serializer annotation to be written the same way as these
     * four.
     */
    @JsonProperty(value = "IRRF")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal irrf;

    @JsonProperty(value = "SestSenat")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal sestSenat;

    @JsonProperty(value = "INSS")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal inss;

    @JsonProperty(value = "ISSQN")
    @JsonSerialize(using = BigDecimalNumeroSerializer.class)
    public BigDecimal issqn;
}
