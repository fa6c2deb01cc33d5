/*
 * Two-state progress flag for an average-cost calculation, pending or concluded, each carrying a
 * numeric id and a label through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoCustoMedio implements AbstractEnum<Integer> {

    /**
     * Ids start at 0 and follow declaration order.
     */
    PENDENTE(0, "Pendente"),
    CONCLUIDO(1, "Concluido");

    private final Integer id;
    private final String descricao;

    SituacaoCustoMedio(Integer id, String descricao) {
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
