/*
 * Result of a point-of-sale transaction: terminal status, transaction status, a message, the
 * receipt data as a ComprovanteTefRetorno, and a transaction string passed through as text.
 */
package br.telnerio.commons.modulo.r2d2rest.pojo.dto;

import br.telnerio.commons.domain.pojo.enuns.StatusPosIntegrado;
import br.telnerio.commons.domain.pojo.enuns.StatusTransacaoPosIntegrado;

public class PosIntegradoTransacaoResponse {

    private StatusPosIntegrado statusPos;
    /**
     * Held by reference, so the ComprovanteTefRetorno rewriting done by its own getters affects
     * the object returned here.
     */
    private ComprovanteTefRetorno comprovanteTef;
    private StatusTransacaoPosIntegrado statusTransacao;
    private String mensagem;

    /**
     * objTransaction has no access modifier, so classes in this package can read and write it
     * directly as well as through the accessors.
     */
    String objTransaction;

    public ComprovanteTefRetorno getComprovanteTef() {
        return comprovanteTef;
    }

    public void setComprovanteTef(ComprovanteTefRetorno comprovanteTef) {
        this.comprovanteTef = comprovanteTef;
    }

    public StatusTransacaoPosIntegrado getStatusTransacao() {
        return statusTransacao;
    }

    public void setStatusTransacao(StatusTransacaoPosIntegrado statusTransacao) {
        this.statusTransacao = statusTransacao;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public StatusPosIntegrado getStatusPos() {
        return statusPos;
    }

    public void setStatusPos(StatusPosIntegrado statusPos) {
        this.statusPos = statusPos;
    }

    public String getObjTransaction() {
        return objTransaction;
    }

    public void setObjTransaction(String objTransaction) {
        this.objTransaction = objTransaction;
    }

}
