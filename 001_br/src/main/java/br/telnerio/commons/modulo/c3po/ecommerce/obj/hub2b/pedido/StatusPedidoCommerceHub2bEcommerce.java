/*
 * Maps seven order states to String ids in English, returned by getId(), and Portuguese display
 * texts, returned by getDescricao().
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoCommerceHub2bEcommerce implements AbstractEnum<String> {

    /**
     * Ids start with a capital letter, and String.equals is case-sensitive, so "canceled" does not
     * equal CANCELADO's id "Canceled".
     */
    CANCELADO("Canceled", "Cancelado"),
    PENDENTE("Pending", "Pendente"),
    ENTREGUE("Delivered", "Entregue"),
    APROVADO("Approved", "Aprovado"),
    FATURADO("Invoiced", "Faturado"),
    COMPLETADO("Completed", "Completado"),
    ENVIADO("Shipped", "Enviado");

    private final String id;
    private final String descricao;

    StatusPedidoCommerceHub2bEcommerce(String id, String descricao) {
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
