/*
 * Offers a single ordering choice, NOME with id 0, exposed through the AbstractEnum id and
 * description getters.
 */
package br.telnerio.commons.modulo.compras.relatorio.enumcompras;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrdenacaoPedidosCompra implements AbstractEnum<Integer> {

    NOME(0, "Nome");

    private final Integer id;
    private final String descricao;

    OrdenacaoPedidosCompra(Integer id, String descricao) {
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
