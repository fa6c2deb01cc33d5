/*
 * Enumerates the states a charge can be in, each pairing a string id from "0" to "5" with a
 * Portuguese label returned by getDescricao.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusCobranca implements AbstractEnum<String> {

    PENDING("0", "Pendente"),
    RECEIVED("1", "Recebida"),
    CONFIRMED("2", "Confirmada"),
    OVERDUE("3", "Vencida"),
    REFUNDED("4", "Estornada"),
    RECEIVED_IN_CASH("5", "Recebida em dinheiro");

    /**
     * Ids are strings, not numbers, because the enum implements AbstractEnum<String>.
     */
    private final String id;
    private final String descricao;

    StatusCobranca(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
