/*
 * Two layout versions, V008 with id 0 and V007 with id 1, each with a description equal to its
 * constant name.
 */
package br.telnerio.commons.domain.pojo.enuns.sat;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum VersaoLayoutCFE implements AbstractEnum<Integer> {

    V008(0, "V008"),
    V007(1, "V007");

    private final Integer id;
    private final String descricao;

    VersaoLayoutCFE(Integer id, String descricao) {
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
