/*
 * Lists order statuses by a text id and a label. Only CANCELLED exists, with the String id "0", so
 * compare it with equals rather than against the number 0.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoCommercerNuvemShopEcommerce implements AbstractEnum<String> {

    CANCELLED("0", "Cancelled");

    private final String id;
    private final String descricao;

    StatusPedidoCommercerNuvemShopEcommerce(String id, String descricao) {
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
