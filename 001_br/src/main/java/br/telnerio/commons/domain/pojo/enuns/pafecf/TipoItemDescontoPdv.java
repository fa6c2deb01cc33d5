/*
 * Single-constant enum: INCENTIVO_FISCAL with id 0 and its description, returned through the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoItemDescontoPdv implements AbstractEnum<Integer> {

    INCENTIVO_FISCAL(0, "Incentivo fiscal");

    /**
     * Final and set only in the constructor, so the value cannot change at run time.
     */
    private final Integer id;
    private final String descricao;

    TipoItemDescontoPdv(Integer id, String descricao) {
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
