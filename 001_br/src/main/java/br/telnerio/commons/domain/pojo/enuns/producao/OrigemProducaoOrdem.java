/*
 * Origin of a production order: ORCAMENTO with id 0 or PEDIDO with id 1, each with a description
 * returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.producao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemProducaoOrdem implements AbstractEnum<Integer> {

    ORCAMENTO(0, "Orcamento"),
    PEDIDO(1, "Pedido");

    /**
     * Final; set only by the constructor.
     */
    private final Integer id;
    private final String descricao;

    OrigemProducaoOrdem(Integer id, String descricao) {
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
