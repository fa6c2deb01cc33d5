/*
 * Person type, FISICA as 0 and JURIDICA as 1, read through getId and getDescricao.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCliente implements AbstractEnum<Integer> {

    FISICA(0, "Fisica"),
    JURIDICA(1, "Juridica");

    private final Integer id;
    private final String descricao;

    /**
     * Stores the pair given by each constant; both fields are final.
     */
    TipoCliente(Integer id, String descricao) {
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
