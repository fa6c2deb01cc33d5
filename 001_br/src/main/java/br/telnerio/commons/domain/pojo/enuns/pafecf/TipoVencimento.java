/*
 * Single-constant enum, VENCIMENTO_CLIENTE with id 0, whose id and description come back through
 * the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoVencimento implements AbstractEnum<Integer> {

    VENCIMENTO_CLIENTE(0, "Vencimento cliente");

    /**
     * Final and assigned only in the constructor.
     */
    private final Integer id;
    private final String descricao;

    TipoVencimento(Integer id, String descricao) {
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
