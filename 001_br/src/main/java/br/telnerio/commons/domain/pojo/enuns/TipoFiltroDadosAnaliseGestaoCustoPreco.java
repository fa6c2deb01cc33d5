/*
 * Filter choices for a cost and price analysis, with ids 0 to 3 in declaration order: all, below
 * cost, above maximum margin and below minimum margin. Each has a display text, and the enum holds
 * no filtering logic itself.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoFiltroDadosAnaliseGestaoCustoPreco implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    ABAIXO_CUSTO(1, "Abaixo custo"),
    ACIMA_MARGEM_MAXIMA(2, "Acima margem maxima"),
    ABAIXO_MARGEM_MINIMA(3, "Abaixo margem minima");

    private final Integer id;
    private final String descricao;

    TipoFiltroDadosAnaliseGestaoCustoPreco(Integer id, String descricao) {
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
