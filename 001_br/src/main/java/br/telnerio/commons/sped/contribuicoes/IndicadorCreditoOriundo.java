/*
 * Credit origin indicator for the contributions SPED file, currently only PROPRIA with id 0. Both
 * fields are final and exposed via AbstractEnum.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorCreditoOriundo implements AbstractEnum<Integer> {

    PROPRIA(0, "Propria");

    private final Integer id;
    private final String descricao;

    IndicadorCreditoOriundo(Integer id, String descricao) {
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
