/*
 * Integration order whose only state is a status. It counts as pending confirmation only while the
 * status is PENDENTE, and setStatusCriticado leaves the status unchanged.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.IEvlarixIntegracaoStatusPedido;

import evlarix.pojo.StatusPedidoAbrahao;

public class PedidoAbrahao extends IEvlarixIntegracaoPedido {

    private StatusPedidoAbrahao status;

    @Override
    public IEvlarixIntegracaoStatusPedido getStatus() {
        return status;
    }

    public void setStatus(StatusPedidoAbrahao status) {
        this.status = status;
    }

    @Override
    public void setStatusCriticado() {}

    @Override
    public boolean isPendenteConfirmacao() {
        return this.getStatus() == StatusPedidoAbrahao.PENDENTE;
    }
}
