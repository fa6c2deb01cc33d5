/*
 * State of a financial discount: open (id 0) or applied (id 1). Each has display text through the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum SituacaoDescontoFinanceiro implements AbstractEnum<Integer> {

    ABERTO(0, "Aberto"),
    EFETIVADO(1, "Efetivado");

    private final Integer id;
    private final String descricao;

    SituacaoDescontoFinanceiro(Integer id, String descricao) {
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
