/*
 * Two-valued indicator of an asset's origin, IMPORTACAO with id 0 and MERCADO_INTERNO with id 1,
 * read through the AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOrigemBem implements AbstractEnum<Integer> {

    IMPORTACAO(0, "Importacao"),
    MERCADO_INTERNO(1, "Mercado interno");

    private final Integer id;
    private final String descricao;

    IndicadorOrigemBem(Integer id, String descricao) {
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
