/*
 * Financial status of a reconciled item, paid (0), cancelled (1) or open (2), each with an Integer
 * id and a description exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusFinanceiroConciliacao implements AbstractEnum<Integer> {

    PAGO(0, "Pago"),
    CANCELADO(1, "Cancelado"),
    ABERTO(2, "Aberto");

    private final Integer id;
    private final String descricao;

    StatusFinanceiroConciliacao(Integer id, String descricao) {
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
