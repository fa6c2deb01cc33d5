/*
 * Integration order with a StatusPedidoIfood status plus two flags and a preparation start time,
 * all stored as given. Unlike the other order types here, setStatusCriticado really changes state:
 * it sets CRITICADO. isPendenteConfirmacao treats CRITICADO the same as
 * AGUARDANDO_CONFIRMACAO_USUARIO.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

import evlarix.pojo.StatusPedidoIfood;

public class PedidoIfood extends IEvlarixIntegracaoPedido {

    private StatusPedidoIfood status;
    private boolean confirmadoPorOutroApp;
    private LocalDateTime dataInicioPreparo;
    private boolean agendado;

    @Override
    public StatusPedidoIfood getStatus() {
        return status;
    }

    public void setStatus(StatusPedidoIfood status) {
        this.status = status;
    }

    public boolean isConfirmadoPorOutroApp() {
        return confirmadoPorOutroApp;
    }

    public void setConfirmadoPorOutroApp(boolean confirmadoPorOutroApp) {
        this.confirmadoPorOutroApp = confirmadoPorOutroApp;
    }

    public LocalDateTime getDataInicioPreparo() {
        return dataInicioPreparo;
    }

    public void setDataInicioPreparo(LocalDateTime dataInicioPreparo) {
        this.dataInicioPreparo = dataInicioPreparo;
    }

    public boolean isAgendado() {
        return agendado;
    }

    public void setAgendado(boolean agendado) {
        this.agendado = agendado;
    }

    @Override
    public void setStatusCriticado(){
        setStatus(StatusPedidoIfood.CRITICADO);
    }

    /**
     * A null status matches neither constant, so a fresh order is not pending. After
     * setStatusCriticado it becomes pending.
     */
    @Override
    public boolean isPendenteConfirmacao(){
        return getStatus() == StatusPedidoIfood.AGUARDANDO_CONFIRMACAO_USUARIO ||
                getStatus() == StatusPedidoIfood.CRITICADO;
    }

}
