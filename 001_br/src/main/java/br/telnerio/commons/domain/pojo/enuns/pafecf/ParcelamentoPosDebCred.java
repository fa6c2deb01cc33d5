/*
 * Offers two installment options, ADMINISTRADORA with id 0 and ESTABELECIMENTO with id 1. Each has
 * a description exposed through AbstractEnum and no other behaviour.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ParcelamentoPosDebCred implements AbstractEnum<Integer> {

    ADMINISTRADORA(0, "Administradora"),
    ESTABELECIMENTO(1, "Estabelecimento");

    private final Integer id;
    private final String descricao;

    ParcelamentoPosDebCred(Integer id, String descricao) {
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
