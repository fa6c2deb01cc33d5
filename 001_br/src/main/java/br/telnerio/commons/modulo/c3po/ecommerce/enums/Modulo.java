/*
 * Two modules, PRODUTOS with id 0 and PEDIDOS with id 1, each exposed through the AbstractEnum
 * accessors.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Modulo implements AbstractEnum<Integer> {

    PRODUTOS(0, "Produtos"),
    PEDIDOS(1, "Pedidos");

    private final Integer id;
    private final String descricao;

    Modulo(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * Returns the boxed id, which is never null for these constants.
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
