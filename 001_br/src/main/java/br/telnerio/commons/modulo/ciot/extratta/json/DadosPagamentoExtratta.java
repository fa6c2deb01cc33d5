/*
 * Payment data of a trip: coded payment method, bank code as text, branch as a number, account as
 * text and a coded account type.
 */
package br.telnerio.commons.modulo.ciot.extratta.json;

import br.telnerio.commons.core.documentosfiscais.common.UniRestRequest;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class DadosPagamentoExtratta extends UniRestRequest {
    @JsonProperty(value = "FormaPagamento")
    public Integer formaPagamento;

    @JsonProperty(value = "CodigoBacen")
    public String codigoBacen;

    /**
     * Held as an Integer, so leading zeros of a branch number are lost, while conta keeps its text
     * as given.
     */
    @JsonProperty(value = "Agencia")
    public Integer agencia;

    @JsonProperty(value = "Conta")
    public String conta;

    @JsonProperty(value = "TipoConta")
    public Integer tipoConta;
}
