/*
 * Grouping choices for the stock-for-purchases report, by supplier, group or family, each with a
 * fixed integer id from 0 to 2 and a display description through AbstractEnum.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EstoqueParaComprasAgrupamento implements AbstractEnum<Integer> {

    FORNECEDOR(0, "Fornecedor"),
    GRUPO(1, "Grupo"),
    FAMILIA(2, "Familia");

    private final Integer id;
    private final String descricao;

    EstoqueParaComprasAgrupamento(Integer id, String descricao) {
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
