/*
 * Pairs SINTETICO with integer id 0 and ANALITICO with id 1, each with a fixed label exposed
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCentroCusto implements AbstractEnum<Integer> {

    SINTETICO(0, "Sintetico"),
    ANALITICO(1, "Analitico");

    private final Integer id;
    private final String descricao;

    TipoCentroCusto(Integer id, String descricao) {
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
