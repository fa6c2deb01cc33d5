/*
 * Order states from PAGAMENTO_CONFIRMADO at 0 through ENTREGUE at 6, each with a description.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.climba;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerceClimba implements AbstractEnum<Integer> {

    /**
     * Ids 0 to 6 match declaration order.
     */
    PAGAMENTO_CONFIRMADO(0, "Pagamento confirmado"),
    PAGAMENTO_AUTORIZADO(1, "Pagamento autorizado"),
    CANCELADO(2, "Cancelado"),
    FATURADO(3, "Faturado"),
    EM_SEPARACAO(4, "Em separacao"),
    ENVIADO(5, "Enviado"),
    ENTREGUE(6, "Entregue");

    private final Integer id;
    private final String descricao;

    StatusPedidoEcommerceClimba(Integer id, String descricao) {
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

    /**
     * Returns the same value as getId under another name; CANCELADO gives 2 from both.
     */
    public Integer getStatusCode() {
        return id;
    }
}
