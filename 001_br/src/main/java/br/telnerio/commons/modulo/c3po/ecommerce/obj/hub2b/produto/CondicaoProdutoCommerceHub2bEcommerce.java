/*
 * Lists the single product condition with a String id and a text label, both exposed through
 * AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CondicaoProdutoCommerceHub2bEcommerce implements AbstractEnum<String> {

    /**
     * This is the only constant, and its id is the String "0", not the number 0.
     */
    NOVO("0", "Novo");

    private final String id;
    private final String descricao;

    CondicaoProdutoCommerceHub2bEcommerce(String id, String descricao) {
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
