/*
 * Price value kinds, three cost variants and the sale price, each with an Integer id, plus a test
 * that separates costs from price.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoValorPreco implements AbstractEnum<Integer> {

    CUSTO(0, "Custo"),
    PRECO(1, "Preco"),
    CUSTO_MEDIO(2, "Custo medio"),
    CUSTO_AQUISICAO(3, "Custo aquisicao");

    private final Integer id;
    private final String descricao;

    TipoValorPreco(Integer id, String descricao) {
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

    /**
     * Any constant other than PRECO counts as a cost, so a newly added kind is treated as a cost
     * unless this test changes.
     */
    public boolean isCusto() {
        return this != PRECO;
    }
}
