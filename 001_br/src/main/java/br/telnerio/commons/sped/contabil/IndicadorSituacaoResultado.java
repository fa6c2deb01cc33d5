/*
 * Result line indicators for the accounting SPED file: expense, negative subtotal, revenue and
 * positive subtotal. Their Integer ids run 0 to 3 in declaration order and are read via
 * AbstractEnum.
 */
package br.telnerio.commons.sped.contabil;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorSituacaoResultado implements AbstractEnum<Integer> {

    DESPESA(0, "Despesa"),
    SUBTOTAL_NEGATIVO(1, "Subtotal negativo"),
    RECEITA(2, "Receita"),
    SUBTOTAL_POSITIVO(3, "Subtotal positivo");

    private final Integer id;
    private final String descricao;

    IndicadorSituacaoResultado(Integer id, String descricao) {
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
