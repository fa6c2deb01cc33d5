/*
 * Enumerates three depreciation calculation modes, PROPORCIONAL, INTEGRAL_15_DIAS and
 * INTEGRAL_PRIMEIRO_MES, with ids 0 to 2 in declaration order and descriptions returned through
 * AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.ativoimobilizado;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoCalculoDepreciacao implements AbstractEnum<Integer> {

    PROPORCIONAL(0, "Proporcional"),
    INTEGRAL_15_DIAS(1, "Integral 15 dias"),
    INTEGRAL_PRIMEIRO_MES(2, "Integral primeiro mes");

    private final Integer id;
    private final String descricao;

    ModoCalculoDepreciacao(Integer id, String descricao) {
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
