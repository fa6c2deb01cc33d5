package br.telnerio.commons.modulo.c3po.ecommerce.obj.conectavenda;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceConectaVenda implements AbstractEnum<String> {

    EM_ANALISE("0", "Em analise"),
    EM_ABERTO("1", "Em aberto"),
    CANCELADO("2", "Cancelado"),
    PAGO("3", "Pago"),
    EM_PRODUCAO("4", "Em producao");

    private final String id;
    private final String descricao;

    StatusPedidoEcommerceConectaVenda(String id, String descricao) {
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
