/*
 * Two pending-item kinds, PROCESSAMENTO with id 0 and CANCELAMENTO with id 1, each with a
 * description returned through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPendencia implements AbstractEnum<Integer> {

    PROCESSAMENTO(0, "Processamento"),
    CANCELAMENTO(1, "Cancelamento");

    /**
     * Set only by the constructor.
     */
    private final Integer id;
    private final String descricao;

    TipoPendencia(Integer id, String descricao) {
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
