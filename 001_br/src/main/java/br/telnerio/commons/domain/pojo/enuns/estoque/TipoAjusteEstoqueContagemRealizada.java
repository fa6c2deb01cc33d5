/*
 * Names the kind of change applied to a stock count, inclusion, alteration or exclusion, each with
 * a numeric id and a label returned by the shared enum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAjusteEstoqueContagemRealizada implements AbstractEnum<Integer> {

    /**
     * Ids 0 to 2 follow declaration order.
     */
    INCLUSAO(0, "Inclusao"),
    ALTERACAO(1, "Alteracao"),
    EXCLUSAO(2, "Exclusao");

    private final Integer id;
    private final String descricao;

    TipoAjusteEstoqueContagemRealizada(Integer id, String descricao) {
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
