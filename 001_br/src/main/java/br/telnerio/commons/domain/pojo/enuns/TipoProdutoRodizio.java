/*
 * Holds two kinds, ITEM_RODIZIO (0) and RODIZIO (1), each with a description, exposed through the
 * AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoProdutoRodizio implements AbstractEnum<Integer> {

    ITEM_RODIZIO(0, "Item rodizio"),
    RODIZIO(1, "Rodizio");

    private final Integer id;
    private final String descricao;

    TipoProdutoRodizio(Integer id, String descricao) {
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
