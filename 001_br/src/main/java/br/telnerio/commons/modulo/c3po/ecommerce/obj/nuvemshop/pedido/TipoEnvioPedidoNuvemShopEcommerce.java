/*
 * Names the two shipping kinds, PICKUP and SHIP, each with a text id and a label. The ids "0" and
 * "1" are Strings, so matching must compare text, not numbers.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEnvioPedidoNuvemShopEcommerce implements AbstractEnum<String> {

    PICKUP("0", "Pickup"),
    SHIP("1", "Ship");

    private final String id;
    private final String descricao;

    TipoEnvioPedidoNuvemShopEcommerce(String id, String descricao) {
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
