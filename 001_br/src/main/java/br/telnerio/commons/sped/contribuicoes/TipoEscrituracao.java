/*
 * Bookkeeping-type indicator with Integer ids: 0 for an original filing and 1 for a rectifying
 * one.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEscrituracao implements AbstractEnum<Integer> {

    ORIGINAL(0, "Original"),
    RETIFICADORA(1, "Retificadora");

    private final Integer id;
    private final String descricao;

    TipoEscrituracao(Integer id, String descricao) {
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
