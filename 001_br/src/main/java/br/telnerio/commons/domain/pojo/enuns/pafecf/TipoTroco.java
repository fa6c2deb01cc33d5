/*
 * Change modes: SEM_TROCO id 0, CONTRA_VALE id 1 and DINHEIRO id 2, each with a description
 * exposed by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTroco implements AbstractEnum<Integer> {

    SEM_TROCO(0, "Sem troco"),
    CONTRA_VALE(1, "Contra vale"),
    DINHEIRO(2, "Dinheiro");

    /**
     * Set once in the constructor.
     */
    private final Integer id;
    private final String descricao;

    TipoTroco(Integer id, String descricao) {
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
