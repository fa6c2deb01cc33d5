/*
 * Lists five order states, each with a fixed Integer id from 0 to 4 and a display text returned by
 * the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.geral;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPedidoEcommerce implements AbstractEnum<Integer> {

    /**
     * Nothing checks that ids are unique, so a new constant must take an id not yet used, such as
     * 5.
     */
    CANCELADO(0, "Cancelado"),
    NF_EMITIDA(1, "Nf emitida"),
    NF_EMITIDA_NAO_SINC(2, "Nf emitida nao sinc"),
    PENDENTE_FATURAMENTO(3, "Pendente faturamento"),
    CANCELAMENTO_PENDENTE(4, "Cancelamento pendente");

    private final Integer id;
    private final String descricao;

    StatusPedidoEcommerce(Integer id, String descricao) {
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
    private String descricaoAnterior;

    public String getDescricaoAnterior() {
        return descricaoAnterior;
    }
}
