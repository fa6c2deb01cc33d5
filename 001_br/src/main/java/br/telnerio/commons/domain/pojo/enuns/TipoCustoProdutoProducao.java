/*
 * Lists the cost views of a production run: consumed product, total cost, unit cost and produced
 * product. Each pairs an Integer id, 0 to 3, with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCustoProdutoProducao implements AbstractEnum<Integer> {

    PRODUTO_CONSUMIDO(0, "Produto consumido"),
    CUSTO_TOTAL(1, "Custo total"),
    CUSTO_UNITARIO(2, "Custo unitario"),
    PRODUTO_PRODUZIDO(3, "Produto produzido");

    private final Integer id;
    private final String descricao;

    TipoCustoProdutoProducao(Integer id, String descricao) {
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
