/*
 * Coupon status enum with one constant, DISPONIVEL, whose id is 0; its id and description are set
 * in the constructor and read via AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusCupomShop implements AbstractEnum<Integer> {

    DISPONIVEL(0, "Disponivel");

    private final Integer id;
    private final String descricao;

    StatusCupomShop(Integer id, String descricao) {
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
