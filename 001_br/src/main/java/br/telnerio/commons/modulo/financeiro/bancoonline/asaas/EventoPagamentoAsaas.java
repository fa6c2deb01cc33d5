/*
 * The constants carry no fields, so name() and Enum.valueOf are the only mapping to and from event
 * text, and valueOf throws IllegalArgumentException for an unlisted name.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

/**
 * Eventos de cobrança enviados pelo webhook de notificações
 */
public enum EventoPagamentoAsaas {

    PAYMENT_CREATED,
    PAYMENT_UPDATED,
    PAYMENT_CONFIRMED,
    PAYMENT_RECEIVED,
    PAYMENT_OVERDUE,
    PAYMENT_DELETED,
    PAYMENT_RESTORED,
    PAYMENT_REFUNDED,
    PAYMENT_RECEIVED_IN_CASH_UNDONE,
    PAYMENT_CHARGEBACK_REQUESTED,
    PAYMENT_AWAITING_CHARGEBACK_REVERSAL,
    PAYMENT_DUNNING_RECEIVED,
    PAYMENT_DUNNING_REQUESTED
}
