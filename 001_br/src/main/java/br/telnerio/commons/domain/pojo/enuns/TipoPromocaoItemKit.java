/*
 * Tells whether a kit promotion item refers to a PRODUTO (id 0) or a FAMILIA (id 1), with matching
 * descriptions.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoPromocaoItemKit implements AbstractEnum<Integer> {

    PRODUTO(0, "Produto"),
    FAMILIA(1, "Familia");

    private final Integer id;
    private final String descricao;

    TipoPromocaoItemKit(Integer id, String descricao) {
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
