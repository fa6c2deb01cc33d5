/*
 * Holds bank details as four strings, nested under InformacoesBancarias in PagamentoEfrete;
 * keeping agency and account as text preserves any leading zeros, and null fields are omitted.
 */
package br.telnerio.commons.modulo.ciot.efrete.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class InformacoesBancariasEfrete extends UniRestRequest
{
    @JsonProperty(value = "InstituicaoBancaria")
    public String instituicaoBancaria;

    @JsonProperty(value = "Agencia")
    public String agencia;

    @JsonProperty(value = "Conta")
    public String conta;

    @JsonProperty(value = "TipoConta")
    public String tipoConta;
}
