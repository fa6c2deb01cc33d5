/*
 * Holds seven sales ranking report layouts, each with an integer id and a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoRelatorioRankingVendas implements AbstractEnum<Integer> {

    /**
     * Ids follow declaration order, not grouping: plain SINTETICO is 3 and plain ANALITICO is 5,
     * placed among their variants.
     */
    SINTETICO_DIARIO(0, "Sintetico diario"),
    SINTETICO_GRUPO(1, "Sintetico grupo"),
    SINTETICO_CLIENTE(2, "Sintetico cliente"),
    SINTETICO(3, "Sintetico"),
    ANALITICO_CLIENTE(4, "Analitico cliente"),
    ANALITICO(5, "Analitico"),
    ANALITICO_GRUPO(6, "Analitico grupo");

    private final Integer id;
    private final String descricao;

    TipoRelatorioRankingVendas(Integer id, String descricao) {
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
