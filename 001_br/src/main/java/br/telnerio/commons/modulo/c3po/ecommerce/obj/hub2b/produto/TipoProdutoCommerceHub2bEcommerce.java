package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Names the three product kinds, variation, parent product and simple, each with a String id and a
 * label read through AbstractEnum.
 */
public enum TipoProdutoCommerceHub2bEcommerce implements AbstractEnum<String> {

    /**
     * Ids run from "0" to "2" in declaration order, so ordinal() written as text equals getId();
     * for example, SIMPLES has ordinal 2 and id "2".
     */
    VARIACAO("0", "Variacao"),
    PRODUTO_PAI("1", "Produto pai"),
    SIMPLES("2", "Simples");

    private final String id;
    private final String descricao;

    TipoProdutoCommerceHub2bEcommerce(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
