/*
 * Tells whether an item discount is an absolute value (id 0) or a percentage (id 1). Each pairs
 * its id with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDescontoItem implements AbstractEnum<Integer> {

    VALOR(0, "Valor"),
    PERCENTUAL(1, "Percentual");

    private final Integer id;
    private final String descricao;

    TipoDescontoItem(Integer id, String descricao) {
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
