/*
 * Three constants, each paired with an integer id and a label. The ids 0, 1 and 2 follow
 * declaration order, so VALOR_TOTAL_COMPRA is 0 and QUANTIDADE_PRODUTO_COMPRADO is 2.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoBrinde implements AbstractEnum<Integer> {

    VALOR_TOTAL_COMPRA(0, "Valor total compra"),
    VALOR_PRODUTO_COMPRADO(1, "Valor produto comprado"),
    QUANTIDADE_PRODUTO_COMPRADO(2, "Quantidade produto comprado");

    private final Integer id;
    private final String descricao;

    TipoBrinde(Integer id, String descricao) {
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
