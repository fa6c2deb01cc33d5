/*
 * Declares the AbstractEnum id and description shape but defines no constants, so values() returns
 * an empty array.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPrestacao implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    TipoPrestacao(Integer id, String descricao) {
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
