/*
 * Status filter for the transfer-request report: open only, all, or fulfilled only, with numeric
 * ids 0 to 2 and labels.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusRequisicaoTransferenciaRelatorio implements AbstractEnum<Integer> {

    ABERTOS(0, "Abertos"),
    TODOS(1, "Todos"),
    ATENDIDOS(2, "Atendidos");

    private final Integer id;
    private final String descricao;

    StatusRequisicaoTransferenciaRelatorio(Integer id, String descricao) {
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
