/*
 * Kinds of document in reconciliation, ids 0 to 4: Pix, credit card, debit card, voucher and
 * operational debit, each with an Integer id and a description through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDocumentoConciliacao implements AbstractEnum<Integer> {

    PIX(0, "Pix"),
    CARTAO_CREDITO(1, "Cartao credito"),
    CARTAO_DEBITO(2, "Cartao debito"),
    VOUCHER(3, "Voucher"),
    DEBITO_OPERACIONAL(4, "Debito operacional");

    private final Integer id;
    private final String descricao;

    TipoDocumentoConciliacao(Integer id, String descricao) {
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
