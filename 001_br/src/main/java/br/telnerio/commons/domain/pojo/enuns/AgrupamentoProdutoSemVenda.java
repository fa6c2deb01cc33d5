/*
 * Grouping options for a listing of products without sales, each with a label: by product group
 * (id 0) or no grouping (id 1).
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum AgrupamentoProdutoSemVenda implements AbstractEnum<Integer> {

    GRUPO_PRODUTO(0, "Grupo produto"),
    SEM_AGRUPAMENTO(1, "Sem agrupamento");

    private final Integer id;
    private final String descricao;

    AgrupamentoProdutoSemVenda(Integer id, String descricao) {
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
