/*
 * Two states, PAGO with id 0 and CANCELADO with id 1, each with its description.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusPrincipal implements AbstractEnum<Integer> {

    PAGO(0, "Pago"),
    CANCELADO(1, "Cancelado");

    private final Integer id;
    private final String descricao;

    StatusPrincipal(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * Returns the Integer id, so PAGO gives 0.
     */
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
