/*
 * Tells what a package is used for: selling (0), buying (1) or both (2). Each pairs its Integer id
 * with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEmbalagem implements AbstractEnum<Integer> {

    VENDA(0, "Venda"),
    COMPRA(1, "Compra"),
    COMPRAVENDA(2, "Compravenda");

    private final Integer id;
    private final String descricao;

    TipoEmbalagem(Integer id, String descricao) {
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
     * Returns exactly the description, so a grid shows the same text as getDescricao.
     */
    public String getDescricaoGrid() {
        return getDescricao();
    }
}
