/*
 * Lists three filter choices, each pairing an id from 0 to 2 with a display text exposed through
 * the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.compras.relatorio.enumcompras;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FiltroRelatorioCotacaoAprovavao implements AbstractEnum<Integer> {

    SELECIONADOS(0, "Selecionados"),
    NAO_COTADOS(1, "Nao cotados"),
    TODOS(2, "Todos");

    /**
     * Set explicitly per constant, so reordering the constants does not change the ids.
     */
    private final Integer id;
    private final String descricao;

    FiltroRelatorioCotacaoAprovavao(Integer id, String descricao) {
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
