/*
 * Integration order holding only a status. It is pending confirmation only while the status is
 * EM_ANALISE, a null status gives false, and setStatusCriticado changes nothing.
 */
package br.telnerio.commons.domain.pojo;

import evlarix.pojo.StatusPedidoAnotaAI;

public class PedidoAnotaAI extends IEvlarixIntegracaoPedido {

    private StatusPedidoAnotaAI status;

    @Override
    public StatusPedidoAnotaAI getStatus() {
        return status;
    }

    public void setStatus(StatusPedidoAnotaAI status) {
        this.status = status;
    }

    @Override
    public void setStatusCriticado() {}

    @Override
    public boolean isPendenteConfirmacao() {
        return this.getStatus() == StatusPedidoAnotaAI.EM_ANALISE;
    }
}
