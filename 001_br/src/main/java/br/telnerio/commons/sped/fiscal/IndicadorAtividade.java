/*
 * Two-value Integer indicator in which INDUSTRIAL is 0 and OUTROS is 1, each with a description
 * that getDescricao returns through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorAtividade implements AbstractEnum<Integer> {

    INDUSTRIAL(0, "Industrial"),
    OUTROS(1, "Outros");

    private final Integer id;
    private final String descricao;

    IndicadorAtividade(Integer id, String descricao) {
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
