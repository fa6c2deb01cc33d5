/*
 * Pairs each of six order status ids with a display description, exposed through getId and
 * getDescricao as an AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceWooCommerce implements AbstractEnum<String> {

    /**
     * The ids are lowercase English words and the descriptions are Portuguese labels; for example,
     * CANCELADO has the id cancelled.
     */
    CANCELADO("cancelled", "Cancelado"),
    COMPLETO("completed", "Completo"),
    PROCESSADO("processing", "Processado"),
    DEVOLVIDO("refunded", "Devolvido"),
    FRACASSADO("failed", "Fracassado"),
    LIXO("trash", "Lixo");

    private final String id;
    private final String descricao;

    StatusPedidoEcommerceWooCommerce(String id, String descricao) {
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
