/*
 * Chooses the side of the assessment reconciliation to view, purchases or sales, with numeric ids
 * 0 and 1 and labels read through the shared enum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum VisaoConciliacaoApuracaoCbs implements AbstractEnum<Integer> {

    COMPRAS(0, "Compras"),
    VENDAS(1, "Vendas");

    private final Integer id;
    private final String descricao;

    VisaoConciliacaoApuracaoCbs(Integer id, String descricao) {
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
