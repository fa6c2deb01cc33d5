/*
 * Product history categories with ids 0 to 5 in declaration order: sales, price, purchases,
 * promotion, and transfers in and out as two separate kinds, each carrying a display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoHistoricoProduto implements AbstractEnum<Integer> {

    VENDAS(0, "Vendas"),
    PRECO(1, "Preco"),
    COMPRAS(2, "Compras"),
    PROMOCAO(3, "Promocao"),
    TRANSFERENCIA_ENTRADA(4, "Transferencia entrada"),
    TRANSFERENCIA_SAIDA(5, "Transferencia saida");

    private final Integer id;
    private final String descricao;

    TipoHistoricoProduto(Integer id, String descricao) {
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
