/*
 * Financial launch operation with a single constant, SAIDA, whose id is 0; no other operation is
 * defined, and its description comes through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OperacaoLancamentoFinanceiro implements AbstractEnum<Integer> {

    SAIDA(0, "Saida");

    private final Integer id;
    private final String descricao;

    OperacaoLancamentoFinanceiro(Integer id, String descricao) {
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
