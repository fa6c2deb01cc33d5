package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceWooCommerce implements AbstractEnum<Integer> {

    CANCELADO(0, "Cancelado"),
    COMPLETO(1, "Completo"),
    PROCESSADO(2, "Processado"),
    DEVOLVIDO(3, "Devolvido"),
    FRACASSADO(4, "Fracassado"),
    LIXO(5, "Lixo");

    private final Integer id;
    private final String descricao;

    StatusPedidoEcommerceWooCommerce(Integer id, String descricao) {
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
