/*
 * Grouping choices for the stock movement report: none, id 0, or by stock location, id 1;
 * MovimentacaoEstoqueRelatorio compares with LOCAL_ESTOQUE to group rows by location.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MovimentacaoEstoqueAgrupamento implements AbstractEnum<Integer> {

    SEM_AGRUPAMENTO(0, "Sem agrupamento"),
    LOCAL_ESTOQUE(1, "Local estoque");

    private final Integer id;
    private final String descricao;

    MovimentacaoEstoqueAgrupamento(Integer id, String descricao) {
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
