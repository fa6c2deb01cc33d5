/*
 * Bank account types for a CIOT, each carrying a String id, an Integer code for the provider named
 * in the getters, and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoContaBancariaCiot implements AbstractEnum<String> {

    CONTA_CORRENTE("1", 1, "Conta corrente"),
    CONTA_POUPANCA("2", 2, "Conta poupanca"),
    CONTA_PAGAMENTO("3", 3, "Conta pagamento");

    private final String id;
    private final Integer codigoExtratta;
    private final String descricao;

    TipoContaBancariaCiot(String id, Integer codigoExtratta, String descricao) {
        this.id = id;
        this.codigoExtratta = codigoExtratta;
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

    /**
     * This getter and getTipoContaExtratta both return the same codigoExtratta field, so
     * CONTA_POUPANCA yields 2 from either one.
     */
    public Integer getFormaPagamentoExtratta() {
        return codigoExtratta;
    }

    public Integer getTipoContaExtratta() {
        return codigoExtratta;
    }
}
