/*
 * Lists four product status ids, each with a description and an active flag. Only PUBLICADO, whose
 * id is publish, is marked active. getAtivo reads that flag, while getId and getDescricao serve
 * AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusProdutoObjEcommerceWooCommerce implements AbstractEnum<String> {

    PUBLICADO("publish", "Publicado", true),
    RASCUNHO("draft", "Rascunho", false),
    PENDENTE("pending", "Pendente", false),
    PRIVADO("private", "Privado", false);

    private final String id;
    private final String descricao;
    /**
     * Set per constant in the constructor and never changed afterwards.
     */
    private final boolean ativo;

    StatusProdutoObjEcommerceWooCommerce(String id, String descricao, boolean ativo) {
        this.id = id;
        this.descricao = descricao;
        this.ativo = ativo;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    public boolean getAtivo() {
        return ativo;
    }
}
