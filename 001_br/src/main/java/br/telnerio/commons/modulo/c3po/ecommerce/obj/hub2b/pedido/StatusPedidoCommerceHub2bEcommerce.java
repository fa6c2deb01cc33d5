package br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoCommerceHub2bEcommerce implements AbstractEnum<Integer> {

    CANCELADO(0, "Cancelado"),
    PENDENTE(1, "Pendente"),
    ENTREGUE(2, "Entregue"),
    APROVADO(3, "Aprovado"),
    FATURADO(4, "Faturado"),
    COMPLETADO(5, "Completado"),
    ENVIADO(6, "Enviado");

    private final Integer id;
    private final String descricao;

    StatusPedidoCommerceHub2bEcommerce(Integer id, String descricao) {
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
