/*
 * Sorting choices for the transfer-request report, by request or by product, carrying numeric ids
 * 0 and 1 and display labels through the shared enum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrdenacaoRequisicaoTransferenciaRelatorio implements AbstractEnum<Integer> {

    REQUISICAO(0, "Requisicao"),
    PRODUTO(1, "Produto");

    private final Integer id;
    private final String descricao;

    OrdenacaoRequisicaoTransferenciaRelatorio(Integer id, String descricao) {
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
