/*
 * Tax incidence regime whose Integer ids do not follow declaration order. CUMULATIVO_2 is declared
 * first but has id 2, so ordinal() and getId differ and stored values should use getId.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorIncidenciaTributaria implements AbstractEnum<Integer> {

    CUMULATIVO_2(2, "Cumulativo 2"),
    NAO_CUMULATIVO_1(1, "Nao cumulativo 1"),
    NAO_CUMULATIVO_E_CUMULATIVO_3(3, "Nao cumulativo e cumulativo 3");

    private final Integer id;
    private final String descricao;

    IndicadorIncidenciaTributaria(Integer id, String descricao) {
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
