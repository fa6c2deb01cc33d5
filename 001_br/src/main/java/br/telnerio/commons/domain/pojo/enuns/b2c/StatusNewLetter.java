/*
 * Two-state newsletter permission, BLOQUEADO with id 0 and PERMITIDO with id 1, each exposing its
 * id and description through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusNewLetter implements AbstractEnum<Integer> {

    BLOQUEADO(0, "Bloqueado"),
    PERMITIDO(1, "Permitido");

    private final Integer id;
    private final String descricao;

    StatusNewLetter(Integer id, String descricao) {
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
