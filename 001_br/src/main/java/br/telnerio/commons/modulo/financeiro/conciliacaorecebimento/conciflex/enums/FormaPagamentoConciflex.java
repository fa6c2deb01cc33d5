/*
 * Payment methods with integer ids 0 to 5 and descriptions. getCodigo returns the same value as
 * getId, so either accessor gives the same number.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormaPagamentoConciflex implements AbstractEnum<Integer> {

    PIX(0, "Pix"),
    NAO_INFORMADO(1, "Nao informado"),
    DEBITO(2, "Debito"),
    CREDITO(3, "Credito"),
    CARTEIRA_DIGITAL(4, "Carteira digital"),
    VOUCHER(5, "Voucher");

    private final Integer id;
    private final String descricao;

    FormaPagamentoConciflex(Integer id, String descricao) {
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

    /**
     * An alias of getId: for CREDITO both return 3.
     */
    public Integer getCodigo() {
        return id;
    }
}
