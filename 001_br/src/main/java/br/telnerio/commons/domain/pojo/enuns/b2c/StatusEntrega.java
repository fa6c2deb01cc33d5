/*
 * Maps each delivery-status constant to an integer id and a description, stored at construction
 * and returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusEntrega implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    StatusEntrega(Integer id, String descricao) {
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
