/*
 * Revenue-nature codes with Integer ids: 0 is non-cumulative and 1 cumulative.
 * IndicadorNaturezaDeducao gives id 0 to its cumulative constant, so equal ids do not mean the
 * same thing across these enums.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorNaturezaReceita implements AbstractEnum<Integer> {

    NAO_CUMULATIVA(0, "Nao cumulativa"),
    CUMULATIVA(1, "Cumulativa");

    private final Integer id;
    private final String descricao;

    IndicadorNaturezaReceita(Integer id, String descricao) {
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
