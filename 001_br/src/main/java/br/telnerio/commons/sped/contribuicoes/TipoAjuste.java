/*
 * Adjustment-type indicator with Integer ids: 0 for a reduction and 1 for an increase, read
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAjuste implements AbstractEnum<Integer> {

    REDUCAO(0, "Reducao"),
    ACRESCIMO(1, "Acrescimo");

    private final Integer id;
    private final String descricao;

    TipoAjuste(Integer id, String descricao) {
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
