/*
 * Enumerates two operation kinds, VENDA with id 0 and VENDA_RECEBIMENTO with id 1. The integer ids
 * follow declaration order and each has a matching description.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacao1601 implements AbstractEnum<Integer> {

    VENDA(0, "Venda"),
    VENDA_RECEBIMENTO(1, "Venda recebimento");

    private final Integer id;
    private final String descricao;

    TipoOperacao1601(Integer id, String descricao) {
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
