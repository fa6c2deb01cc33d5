package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceConectaVenda implements AbstractEnum<Integer> {

    EM_ANALISE(0, "Em analise"),
    EM_ABERTO(1, "Em aberto"),
    CANCELADO(2, "Cancelado"),
    PAGO(3, "Pago"),
    EM_PRODUCAO(4, "Em producao");

    private final Integer id;
    private final String descricao;

    StatusPedidoEcommerceConectaVenda(Integer id, String descricao) {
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
