/*
 * Lists the payment forms of a transport document, each with a numeric id and a description, plus
 * a check that singles out A_PAGAR.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormaPagamentoConhecimento implements AbstractEnum<Integer> {

    OUTROS(0, "Outros"),
    PAGO(1, "Pago"),
    A_PAGAR(2, "A pagar");

    /**
     * OUTROS holds id 0, so a zero id maps to the other form rather than to paid.
     */
    private final Integer id;
    private final String descricao;

    FormaPagamentoConhecimento(Integer id, String descricao) {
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

    /** Only a freight still to be paid creates installments to receive. */
    public boolean isPossuiFinanceiro() {
        return this == A_PAGAR;
    }
}
