/*
 * Declaring company condition indicator for the contributions SPED file, currently only
 * BENEFICIARIA with id 0. Its id and display text are exposed through the AbstractEnum accessors.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorCondicaoPJDeclarante implements AbstractEnum<Integer> {

    BENEFICIARIA(0, "Beneficiaria");

    private final Integer id;
    private final String descricao;

    IndicadorCondicaoPJDeclarante(Integer id, String descricao) {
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
