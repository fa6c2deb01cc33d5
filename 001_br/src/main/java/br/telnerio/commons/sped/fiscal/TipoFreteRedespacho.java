/*
 * Contains only SEM_REDESPACHO, with id 0. As a result, values() holds one element and getId
 * returns 0 for every reachable value of this type.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFreteRedespacho implements AbstractEnum<Integer> {

    SEM_REDESPACHO(0, "Sem redespacho");

    private final Integer id;
    private final String descricao;

    TipoFreteRedespacho(Integer id, String descricao) {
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
