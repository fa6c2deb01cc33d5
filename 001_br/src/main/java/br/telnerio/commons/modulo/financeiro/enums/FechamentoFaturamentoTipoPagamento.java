/*
 * Two cheque payment types for billing closing, with ids 0 and 1.
 */
package br.telnerio.commons.modulo.financeiro.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FechamentoFaturamentoTipoPagamento implements AbstractEnum<Integer> {

    CHEQUE(0, "Cheque"),
    CHEQUE_AVISTA(1, "Cheque avista");

    private final Integer id;
    private final String descricao;

    FechamentoFaturamentoTipoPagamento(Integer id, String descricao) {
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
     * Lower-cased constant name, so CHEQUE_AVISTA gives cheque_avista.
     */
    public String getNomeFormatado() {
        return name().toLowerCase();
    }

    /**
     * True only for CHEQUE_AVISTA; CHEQUE returns false.
     */
    public boolean isDesconsiderarColuna() {
        return this == CHEQUE_AVISTA;
    }
}
