/*
 * Pairs the event reported in a charge notification with the charge it concerns; both fields are
 * public and also have getters and setters, so code can reach them either way.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas.pojo;

import br.telnerio.commons.modulo.financeiro.bancoonline.asaas.EventoPagamentoAsaas;

/**
 * Notificação de evento de uma cobrança
 */
public class NotificacaoAsaas {

    public EventoPagamentoAsaas event;
    public CobrancaAsaas payment ;

    public EventoPagamentoAsaas getEvent() {
        return event;
    }

    public void setEvent(EventoPagamentoAsaas event) {
        this.event = event;
    }

    public CobrancaAsaas getPayment() {
        return payment;
    }

    public void setPayment(CobrancaAsaas payment) {
        this.payment = payment;
    }
}
