/*
 * Defines e-commerce router types with a single value, TRANSPORTADORA with id 0, plus its
 * description.
 */
package br.telnerio.commons.domain.pojo.enuns.ecommerce;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoRoteadorEcommerce implements AbstractEnum<Integer> {

    TRANSPORTADORA(0, "Transportadora");

    private final Integer id;
    private final String descricao;

    TipoRoteadorEcommerce(Integer id, String descricao) {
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
