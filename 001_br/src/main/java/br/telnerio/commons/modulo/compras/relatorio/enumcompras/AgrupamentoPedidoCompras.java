/*
 * Lists the grouping choices for the purchase-order report. Each of the four constants pairs an id
 * from 0 to 3 with a display text, both exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.compras.relatorio.enumcompras;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AgrupamentoPedidoCompras implements AbstractEnum<Integer> {

    SEM_AGRUPAMENTO(0, "Sem agrupamento"),
    FORNECEDOR(1, "Fornecedor"),
    COMPRADOR(2, "Comprador"),
    COMPRADOR_FORNECEDOR(3, "Comprador fornecedor");

    /**
     * Fixed per constant and independent of ordinal(), although the two coincide here.
     */
    private final Integer id;
    private final String descricao;

    AgrupamentoPedidoCompras(Integer id, String descricao) {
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
