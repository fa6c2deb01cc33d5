package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceTrayCommerce implements AbstractEnum<Integer> {

    CANCELADO(0, "Cancelado"),
    CANCELADO_ENCERRADO(1, "Cancelado encerrado"),
    ENCERRADO_CANCELADO(2, "Encerrado cancelado"),
    A_ENVIAR(3, "A enviar"),
    A_ENVIAR_VINDI(4, "A enviar vindi"),
    A_ENVIAR_YAPAY(5, "A enviar yapay"),
    ENVIADO(6, "Enviado"),
    PAGAMENTO_CONFIRMADO(7, "Pagamento confirmado"),
    APROVADO(8, "Aprovado"),
    PAGO(9, "Pago"),
    A_RETIRAR(10, "A retirar"),
    AGUARDANDO_RETIRADA(11, "Aguardando retirada"),
    NOTA_FISCAL(12, "Nota fiscal");

    private final Integer id;
    private final String descricao;

    StatusPedidoEcommerceTrayCommerce(Integer id, String descricao) {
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
