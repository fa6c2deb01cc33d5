/*
 * Enumerates payment statuses through AbstractEnum, each with a text id and a label. The ids run
 * "0" to "4" in declaration order. getId() returns the stored value, so reordering the constants
 * changes ordinal() but not getId().
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPagamentoPedidoMercadoLivre implements AbstractEnum<String> {

    PAID("0", "Paid"),
    CANCELLED("1", "Cancelled"),
    INVALID("2", "Invalid"),
    PENDING_CANCEL("3", "Pending cancel"),
    PARTIALLY_PAID("4", "Partially paid");

    private final String id;
    private final String descricao;

    StatusPagamentoPedidoMercadoLivre(String id, String descricao) {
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
