/*
 * Presumed-profit bookkeeping regime for the contributions SPED file: cash consolidated, accrual
 * detailed or accrual consolidated. The Integer ids run 0 to 2 in declaration order, with display
 * texts via AbstractEnum.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorEscrituracaoLucroPresumido implements AbstractEnum<Integer> {

    CAIXA_CONSOLIDADA(0, "Caixa consolidada"),
    COMPETENCIA_DETALHADA(1, "Competencia detalhada"),
    COMPETENCIA_CONSOLIDADA(2, "Competencia consolidada");

    private final Integer id;
    private final String descricao;

    IndicadorEscrituracaoLucroPresumido(Integer id, String descricao) {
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
