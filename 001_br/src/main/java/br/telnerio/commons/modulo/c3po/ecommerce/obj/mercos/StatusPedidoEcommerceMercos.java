/*
 * Order statuses keyed by String ids: PEDIDO is "0" and CANCELADO is "1". A lookup by text "1"
 * finds CANCELADO, but the integer 1 does not.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceMercos implements AbstractEnum<String> {

    PEDIDO("0", "Pedido"),
    CANCELADO("1", "Cancelado");

    private final String id;
    private final String descricao;

    StatusPedidoEcommerceMercos(String id, String descricao) {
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
