/*
 * Gives the two conditions of a promotional coupon, ATINGIU with id 0 and ACADA with id 1, each
 * with a description exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CupomPromocionalCondicao implements AbstractEnum<Integer> {

    ATINGIU(0, "Atingiu"),
    ACADA(1, "Acada");

    private final Integer id;
    private final String descricao;

    CupomPromocionalCondicao(Integer id, String descricao) {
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
