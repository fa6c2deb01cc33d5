/*
 * Customer sex values, MASCULINO as 0 and FEMININO as 1, exposed by id and description.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SexoCliente implements AbstractEnum<Integer> {

    MASCULINO(0, "Masculino"),
    FEMININO(1, "Feminino");

    private final Integer id;
    private final String descricao;

    /**
     * Each constant passes its id and label here, and both stay immutable afterwards.
     */
    SexoCliente(Integer id, String descricao) {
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
