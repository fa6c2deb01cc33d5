/*
 * Names the billing types a charge can carry, with Integer ids 0 to 3 and English labels;
 * CobrancaAsaas stores one as its billingType.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCobranca implements AbstractEnum<Integer> {

    DEBIT_CARD(0, "Debit card"),
    DEPOSIT(1, "Deposit"),
    TRANSFER(2, "Transfer"),
    UNDEFINED(3, "Undefined");

    /**
     * Ids are passed explicitly rather than taken from ordinal(), so reordering the constants
     * leaves each id unchanged.
     */
    private final Integer id;
    private final String descricao;

    TipoCobranca(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
