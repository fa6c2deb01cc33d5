/*
 * Single-constant grouping origin: GRUPO_PRODUTO carries id 0 and its description, both exposed
 * through the AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemAgrupamento implements AbstractEnum<Integer> {

    GRUPO_PRODUTO(0, "Grupo produto");

    private final Integer id;
    private final String descricao;

    OrigemAgrupamento(Integer id, String descricao) {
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
