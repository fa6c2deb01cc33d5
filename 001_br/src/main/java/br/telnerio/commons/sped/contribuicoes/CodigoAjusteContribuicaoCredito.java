/*
 * Credit adjustment codes for the contributions SPED file: OUTRAS, ESTORNO and REDUCAO, with
 * Integer ids 0 to 2, each paired with a display text via AbstractEnum.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodigoAjusteContribuicaoCredito implements AbstractEnum<Integer> {

    OUTRAS(0, "Outras"),
    ESTORNO(1, "Estorno"),
    REDUCAO(2, "Reducao");

    private final Integer id;
    private final String descricao;

    CodigoAjusteContribuicaoCredito(Integer id, String descricao) {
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
