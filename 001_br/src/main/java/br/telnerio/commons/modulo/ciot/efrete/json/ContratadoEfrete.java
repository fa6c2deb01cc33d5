/*
 * Pairs a CpfOuCnpj string with a numeric RNTRC for JSON output; either field left null is dropped
 * from the object instead of being written as null.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ContratadoEfrete extends UniRestRequest
{
    @JsonProperty(value = "CpfOuCnpj")
    public String cpfOuCnpj;

    @JsonProperty(value = "RNTRC")
    public Long rntrc;
}
