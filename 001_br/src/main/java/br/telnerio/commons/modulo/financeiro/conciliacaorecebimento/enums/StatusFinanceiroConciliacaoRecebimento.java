/*
 * Settlement state of a reconciled receipt: pending (0), written off (1) or divergent (2), each
 * with an Integer id and a description exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusFinanceiroConciliacaoRecebimento implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    BAIXADO(1, "Baixado"),
    DIVERGENTE(2, "Divergente");

    private final Integer id;
    private final String descricao;

    StatusFinanceiroConciliacaoRecebimento(Integer id, String descricao) {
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
