/*
 * Tells whether a discount is defined per product group (id 0) or per product (id 1). Each
 * constant pairs its Integer id with a description through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoDesconto implements AbstractEnum<Integer> {

    DESCONTO_POR_GRUPO(0, "Desconto por grupo"),
    DESCONTO_POR_PRODUTO(1, "Desconto por produto");

    private final Integer id;
    private final String descricao;

    TipoDesconto(Integer id, String descricao) {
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
