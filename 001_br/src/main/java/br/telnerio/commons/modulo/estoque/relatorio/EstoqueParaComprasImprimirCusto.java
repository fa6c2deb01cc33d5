/*
 * Single cost-printing option for the stock-for-purchases report, exposed through AbstractEnum
 * with id 0 and its description.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EstoqueParaComprasImprimirCusto implements AbstractEnum<Integer> {

    /**
     * Being the only constant, CUSTO is the whole range of choices.
     */
    CUSTO(0, "Custo");

    private final Integer id;
    private final String descricao;

    EstoqueParaComprasImprimirCusto(Integer id, String descricao) {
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
