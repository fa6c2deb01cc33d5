/*
 * Single-constant table of legal-entity nature codes: SOCIEDADE_COOPERATIVA with Integer id 0,
 * read back through the AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorNaturezaPJ implements AbstractEnum<Integer> {

    SOCIEDADE_COOPERATIVA(0, "Sociedade cooperativa");

    private final Integer id;
    private final String descricao;

    IndicadorNaturezaPJ(Integer id, String descricao) {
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
