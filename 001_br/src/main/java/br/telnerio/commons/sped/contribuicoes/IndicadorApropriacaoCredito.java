/*
 * Credit appropriation indicator for the contributions SPED file, currently only RATEIO with id 0.
 * The id and display text are final and read via AbstractEnum.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorApropriacaoCredito implements AbstractEnum<Integer> {

    RATEIO(0, "Rateio");

    private final Integer id;
    private final String descricao;

    IndicadorApropriacaoCredito(Integer id, String descricao) {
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
