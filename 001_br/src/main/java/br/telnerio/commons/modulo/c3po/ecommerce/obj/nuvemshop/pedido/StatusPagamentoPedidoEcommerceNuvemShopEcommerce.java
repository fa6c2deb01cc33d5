package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPagamentoPedidoEcommerceNuvemShopEcommerce implements AbstractEnum<Integer> {

    AUTORIZADO(0, "Autorizado"),
    PAGO(1, "Pago"),
    ABANDONADO(2, "Abandonado"),
    ANULADO(3, "Anulado"),
    REEMBOLSADO(4, "Reembolsado");

    private final Integer id;
    private final String descricao;

    StatusPagamentoPedidoEcommerceNuvemShopEcommerce(Integer id, String descricao) {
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
