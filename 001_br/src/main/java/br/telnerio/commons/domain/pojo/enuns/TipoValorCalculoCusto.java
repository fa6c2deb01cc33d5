/*
 * Picks the value a cost calculation starts from, last purchase price (id 0) or average cost (id
 * 1), each with a descricao returned by the getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoValorCalculoCusto implements AbstractEnum<Integer> {

    PRECO_UlTIMA_COMPRA(0, "Preco ultima compra"),
    CUSTO_MEDIO(1, "Custo medio");

    private final Integer id;
    private final String descricao;

    TipoValorCalculoCusto(Integer id, String descricao) {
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
