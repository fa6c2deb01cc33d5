/*
 * Lists the order statuses by their exact text, and getId, getDescricao and toString all return
 * that text. So A_ENVIAR prints as "A ENVIAR" with a space, not as its constant name, and a lookup
 * must match the spaced text rather than name().
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.pedido;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceTrayCommerce implements AbstractEnum<String> {

    CANCELADO("CANCELADO"),
    CANCELADO_ENCERRADO("CANCELADO ENCERRADO"),
    ENCERRADO_CANCELADO("ENCERRADO CANCELADO"),
    A_ENVIAR("A ENVIAR"),
    A_ENVIAR_VINDI("A ENVIAR VINDI"),
    A_ENVIAR_YAPAY("A ENVIAR YAPAY"),
    ENVIADO("ENVIADO"),
    PAGAMENTO_CONFIRMADO("PAGAMENTO CONFIRMADO"),
    APROVADO("APROVADO"),
    PAGO("PAGO"),
    A_RETIRAR("A RETIRAR"),
    AGUARDANDO_RETIRADA("AGUARDANDO RETIRADA"),
    NOTA_FISCAL("NOTA FISCAL");

    /**
     * The platform names each order status by its text, so the id is that text.
     */
    private final String id;

    StatusPedidoEcommerceTrayCommerce(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return id;
    }

    /**
     * Overridden so that string concatenation and logging give the text id rather than the
     * constant name.
     */
    @Override
    public String toString() {
        return id;
    }
}
