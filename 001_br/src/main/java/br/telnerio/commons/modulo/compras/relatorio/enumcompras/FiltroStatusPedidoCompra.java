package br.telnerio.commons.modulo.compras.relatorio.enumcompras;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FiltroStatusPedidoCompra implements AbstractEnum<Integer> {

    TODOS(0, "Todos");

    /**
     * With only one constant, every lookup by this enum's id can resolve only to 0.
     */
    private final Integer id;
    private final String descricao;

    FiltroStatusPedidoCompra(Integer id, String descricao) {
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
