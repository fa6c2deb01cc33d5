/*
 * Integration order typed to StatusPedidoGoomer. isPendenteConfirmacao is true only for PENDENTE,
 * and setStatusCriticado does nothing, so it cannot move the order into a pending state.
 */
package br.telnerio.commons.domain.pojo;

import evlarix.pojo.StatusPedidoGoomer;

public class PedidoGoomer extends IEvlarixIntegracaoPedido {

    private StatusPedidoGoomer status;

    @Override
    public StatusPedidoGoomer getStatus() {
        return status;
    }

    public void setStatus(StatusPedidoGoomer status) {
        this.status = status;
    }


    @Override
    public void setStatusCriticado(){

    }

    @Override
    public boolean isPendenteConfirmacao() {
        return getStatus() == StatusPedidoGoomer.PENDENTE;
    }
}
