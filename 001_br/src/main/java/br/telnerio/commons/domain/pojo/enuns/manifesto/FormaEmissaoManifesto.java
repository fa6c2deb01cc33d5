/*
 * Gives the two manifest emission forms, CONTINGENCIA as id 0 and NORMAL as id 1, each exposing
 * its id and display text through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.manifesto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormaEmissaoManifesto implements AbstractEnum<Integer> {

    CONTINGENCIA(0, "Contingencia"),
    NORMAL(1, "Normal");

    private final Integer id;
    private final String descricao;

    FormaEmissaoManifesto(Integer id, String descricao) {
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
