/*
 * Order types with a single constant, PEDIDO_FATURAMENTO at id 0, whose id and description are
 * returned unchanged through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPedido implements AbstractEnum<Integer> {

    PEDIDO_FATURAMENTO(0, "Pedido faturamento");

    private final Integer id;
    private final String descricao;

    TipoPedido(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
