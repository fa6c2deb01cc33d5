/*
 * Period filter options with ids 0 to 3: PERIODO, yesterday, and the last 7 and last 30 days. Each
 * has a description returned through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum PeriodoFiltroConciliacao implements AbstractEnum<Integer> {

    PERIODO(0, "Periodo"),
    ONTEM(1, "Ontem"),
    ULTIMOS_7_DIAS(2, "Ultimos 7 dias"),
    ULTIMOS_30_DIAS(3, "Ultimos 30 dias");

    private final Integer id;
    private final String descricao;

    PeriodoFiltroConciliacao(Integer id, String descricao) {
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
