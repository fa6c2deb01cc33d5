/*
 * Lists the two kinds of stock location, third-party and internal, with ids 0 and 1 and a
 * description for each.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoLocalEstoque implements AbstractEnum<Integer> {

    TERCEIROS(0, "Terceiros"),
    INTERNO(1, "Interno");

    private final Integer id;
    private final String descricao;

    TipoLocalEstoque(Integer id, String descricao) {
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
