/*
 * Age groups for feed entries, from newborn to adult, numbered 1 to 5 in declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns.feed;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum GrupoIdadeFeed implements AbstractEnum<Integer> {

    /**
     * Ids start at 1, so each id is ordinal() plus one.
     */
    RECEM_NASCIDO(1, "Recem nascido"),
    BEBE(2, "Bebe"),
    CRIANCA_PEQUENA(3, "Crianca pequena"),
    CRIANCA(4, "Crianca"),
    ADULTO(5, "Adulto");

    private final Integer id;
    private final String descricao;

    GrupoIdadeFeed(Integer id, String descricao) {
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
