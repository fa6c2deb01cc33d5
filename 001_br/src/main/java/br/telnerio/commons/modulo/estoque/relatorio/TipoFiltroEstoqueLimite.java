/*
 * Two limit filters, minimum quantity and maximum quantity, with Integer ids 0 and 1. Each carries
 * a label, and both id and label are returned through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFiltroEstoqueLimite implements AbstractEnum<Integer> {

    QUANTIDADE_MINIMA(0, "Quantidade minima"),
    QUANTIDADE_MAXIMA(1, "Quantidade maxima");

    private final Integer id;
    private final String descricao;

    TipoFiltroEstoqueLimite(Integer id, String descricao) {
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
