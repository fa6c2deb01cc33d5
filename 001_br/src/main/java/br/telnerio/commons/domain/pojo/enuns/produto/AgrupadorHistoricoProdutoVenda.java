/*
 * Grouping choices for product sale history, SEMANA with id 0 and DIA with id 1, each with a
 * description returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AgrupadorHistoricoProdutoVenda implements AbstractEnum<Integer> {

    SEMANA(0, "Semana"),
    DIA(1, "Dia");

    private final Integer id;
    private final String descricao;

    AgrupadorHistoricoProdutoVenda(Integer id, String descricao) {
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
