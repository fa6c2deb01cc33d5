/*
 * Lists the cost a purchase can be based on. NENHUM, with id 0, stands for no cost, and each
 * constant pairs its Integer id with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoCustoCompra implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum"),
    CUSTO_AQUISICAO(1, "Custo aquisicao"),
    PRECO_COMPRA(2, "Preco compra");

    private final Integer id;
    private final String descricao;

    TipoCustoCompra(Integer id, String descricao) {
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
