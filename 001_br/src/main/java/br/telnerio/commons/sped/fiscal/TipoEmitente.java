/*
 * Enumerates two issuer kinds, PROPRIO with id 0 and TERCEIROS with id 1, each read back through
 * getId and getDescricao.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEmitente implements AbstractEnum<Integer> {

    PROPRIO(0, "Proprio"),
    TERCEIROS(1, "Terceiros");

    private final Integer id;
    private final String descricao;

    TipoEmitente(Integer id, String descricao) {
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
