/*
 * Integration order whose status is a StatusPedidoGoWeb. It counts as pending confirmation only in
 * PENDENTE. setStatusCriticado leaves the status unchanged, so it never makes
 * isPendenteConfirmacao true.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;

import evlarix.pojo.StatusPedidoGoWeb;

public class PedidoGoWeb extends IEvlarixIntegracaoPedido {

    private StatusPedidoGoWeb status;

    @Override
    public IEvlarixIntegracaoStatusPedido getStatus() {
        return status;
    }

    public void setStatus(StatusPedidoGoWeb status) {
        this.status = status;
    }

    @Override
    public void setStatusCriticado() {

    }

    @Override
    public boolean isPendenteConfirmacao() {
        return getStatus() == StatusPedidoGoWeb.PENDENTE;
    }
}
