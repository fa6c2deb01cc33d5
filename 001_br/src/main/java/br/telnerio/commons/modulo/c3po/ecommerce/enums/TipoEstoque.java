/*
 * Stock kind, VARIACAO as id 0 and PRODUTO as id 1, each with its description.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEstoque implements AbstractEnum<Integer> {

    /**
     * The ids are explicit, so reordering the constants leaves every id unchanged.
     */
    VARIACAO(0, "Variacao"),
    PRODUTO(1, "Produto");

    private final Integer id;
    private final String descricao;

    TipoEstoque(Integer id, String descricao) {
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
