/*
 * Describes a driver by CpfOuCnpj and CNH strings plus a nested CelularEfrete, which appears as a
 * Celular object in the JSON only when it is set.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MotoristaOperacaoEfrete extends UniRestRequest
{
    @JsonProperty(value = "CpfOuCnpj")
    public String cpfOuCnpj;

    @JsonProperty(value = "CNH")
    public String cnh;

    @JsonProperty(value = "Celular")
    public CelularEfrete celular;
}
