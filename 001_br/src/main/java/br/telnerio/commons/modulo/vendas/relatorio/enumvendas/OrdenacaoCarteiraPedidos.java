/*
 * Sort order for the order portfolio report, currently only NOME with id 0. The id and text are
 * final fields read through AbstractEnum.
 */
package br.telnerio.commons.modulo.vendas.relatorio.enumvendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrdenacaoCarteiraPedidos implements AbstractEnum<Integer> {

    NOME(0, "Nome");

    private final Integer id;
    private final String descricao;

    OrdenacaoCarteiraPedidos(Integer id, String descricao) {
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
