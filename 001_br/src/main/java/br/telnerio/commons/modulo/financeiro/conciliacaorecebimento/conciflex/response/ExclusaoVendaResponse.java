/*
 * Holds the result of a sale-deletion call as Jackson maps it: how many sales were deleted, plus a
 * message that also serves as the user-facing message the UniRestResponse base type asks for.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.response;

import br.telnerio.commons.core.documentosfiscais.common.UniRestResponse;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ExclusaoVendaResponse extends UniRestResponse {

    @JsonProperty("vendasDeletadas")
    private Integer vendasDeletadas;

    @JsonProperty("mensagem")
    private String mensagem;

    public Integer getVendasDeletadas() {
        return vendasDeletadas;
    }

    public void setVendasDeletadas(Integer vendasDeletadas) {
        this.vendasDeletadas = vendasDeletadas;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    /**
     * Returns the raw message field, so it is null when the reply had no "mensagem" key.
     */
    @Override
    public String getMensagemUsuario() {
        return this.mensagem;
    }
}
