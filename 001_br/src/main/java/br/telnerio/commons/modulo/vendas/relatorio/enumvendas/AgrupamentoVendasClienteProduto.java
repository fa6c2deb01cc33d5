/*
 * Grouping choices for a customer-and-product sales report, currently only DATA_EMISSAO with id 0.
 * The id and display text are final, set once by the constructor and read through AbstractEnum.
 */
package br.telnerio.commons.modulo.vendas.relatorio.enumvendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AgrupamentoVendasClienteProduto implements AbstractEnum<Integer> {

    DATA_EMISSAO(0, "Data emissao");

    private final Integer id;
    private final String descricao;

    AgrupamentoVendasClienteProduto(Integer id, String descricao) {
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
