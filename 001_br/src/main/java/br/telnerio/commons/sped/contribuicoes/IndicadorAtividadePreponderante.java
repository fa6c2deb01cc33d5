/*
 * Predominant activity indicator for the contributions SPED file, currently only INDUSTRIAL with
 * id 0. The id and display text come through the AbstractEnum accessors.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorAtividadePreponderante implements AbstractEnum<Integer> {

    INDUSTRIAL(0, "Industrial");

    private final Integer id;
    private final String descricao;

    IndicadorAtividadePreponderante(Integer id, String descricao) {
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
