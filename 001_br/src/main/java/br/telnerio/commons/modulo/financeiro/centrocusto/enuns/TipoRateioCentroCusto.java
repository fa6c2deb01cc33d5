/*
 * Two ways to split an amount across cost centers, PERCENTUAL with id 0 and VALOR with id 1, each
 * with a display description.
 */
package br.telnerio.commons.modulo.financeiro.centrocusto.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRateioCentroCusto implements AbstractEnum<Integer> {

    PERCENTUAL(0, "Percentual"),
    VALOR(1, "Valor");

    private final Integer id;
    private final String descricao;

    TipoRateioCentroCusto(Integer id, String descricao) {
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
