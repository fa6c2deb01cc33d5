/*
 * Holds an integration order with its own status enum plus confirmation, preparation-start,
 * scheduling and delivery details. The status drives the two overrides: setStatusCriticado sets
 * CRITICADO, and isPendenteConfirmacao treats CRITICADO like awaiting user confirmation. Flagging
 * an order therefore keeps it pending.
 */
package br.telnerio.commons.domain.pojo;

import java.time.LocalDateTime;

import evlarix.pojo.StatusPedido99Food;

public class Pedido99Food extends IEvlarixIntegracaoPedido {

    private StatusPedido99Food status;
    private boolean confirmadoPorOutroApp;
    private LocalDateTime dataInicioPreparo;
    private boolean agendado;
    private boolean entreguePelaPlataforma;

    @Override
    public StatusPedido99Food getStatus() {
        return status;
    }

    public void setStatus(StatusPedido99Food status) {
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

    public boolean isEntreguePelaPlataforma() {
        return entreguePelaPlataforma;
    }

    public void setEntreguePelaPlataforma(boolean entreguePelaPlataforma) {
        this.entreguePelaPlataforma = entreguePelaPlataforma;
    }

    @Override
    public void setStatusCriticado() {
        this.setStatus(StatusPedido99Food.CRITICADO);
    }

    @Override
    public boolean isPendenteConfirmacao() {
        // Compares enum constants by identity. CRITICADO or AGUARDANDO_CONFIRMACAO_USUARIO give
        // true, while any other status, including null, gives false.
        return this.getStatus() == StatusPedido99Food.AGUARDANDO_CONFIRMACAO_USUARIO || this.getStatus() == StatusPedido99Food.CRITICADO;
    }
}
