/*
 * Three valuation choices (cost, average cost and sale price), each with an Integer id from 0 to 2
 * and a Portuguese label, both returned through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MovimentacaoEstoqueValorizacao implements AbstractEnum<Integer> {

    CUSTO(0, "Custo"),
    CUSTO_MEDIO(1, "Custo médio"),
    PRECO_VENDA(2, "Preço de venda");

    private final Integer id;
    private final String descricao;

    MovimentacaoEstoqueValorizacao(Integer id, String descricao) {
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
