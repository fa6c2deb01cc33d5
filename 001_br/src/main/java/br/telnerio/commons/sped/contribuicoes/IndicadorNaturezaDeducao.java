/*
 * Fixed list of deduction-nature codes for the contribution records, each constant pairing an
 * Integer id with display text through the AbstractEnum getters; only CUMULATIVA, id 0, exists.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorNaturezaDeducao implements AbstractEnum<Integer> {

    CUMULATIVA(0, "Cumulativa");

    private final Integer id;
    private final String descricao;

    IndicadorNaturezaDeducao(Integer id, String descricao) {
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
