package br.telnerio.commons.modulo.vendas.relatorio.enumvendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FiltroStatusCarteiraPedidos implements AbstractEnum<Integer> {

    TODOS(0, "Todos");

    private final Integer id;
    private final String descricao;

    FiltroStatusCarteiraPedidos(Integer id, String descricao) {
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
