/*
 * Maps each payment status text used by the commerce, such as "paid", to a constant with a
 * readable label; through the AbstractEnum contract getId returns the lowercase text and
 * getDescricao returns the label.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPagamentoPedidoEcommerceNuvemShopEcommerce implements AbstractEnum<String> {

    AUTORIZADO("authorized", "Autorizado"),
    PAGO("paid", "Pago"),
    ABANDONADO("abandoned", "Abandonado"),
    ANULADO("voided", "Anulado"),
    REEMBOLSADO("refunded", "Reembolsado");

    private final String id;
    private final String descricao;

    StatusPagamentoPedidoEcommerceNuvemShopEcommerce(String id, String descricao) {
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
