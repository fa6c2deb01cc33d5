/*
 * Single-constant enum, EMISSAO with id 0, exposing id and description through the AbstractEnum
 * getters.
 */
package br.telnerio.commons.domain.pojo.enuns.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDataProducao implements AbstractEnum<Integer> {

    EMISSAO(0, "Emissao");

    /**
     * Final; set only by the constructor.
     */
    private final Integer id;
    private final String descricao;

    TipoDataProducao(Integer id, String descricao) {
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
