/*
 * Chooses which balances a report shows, only positive or only negative, exposing numeric ids 0
 * and 1 and labels through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoSaldoRelatorio implements AbstractEnum<Integer> {

    APENAS_POSITIVO(0, "Apenas positivo"),
    APENAS_NEGATIVO(1, "Apenas negativo");

    private final Integer id;
    private final String descricao;

    TipoSaldoRelatorio(Integer id, String descricao) {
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
