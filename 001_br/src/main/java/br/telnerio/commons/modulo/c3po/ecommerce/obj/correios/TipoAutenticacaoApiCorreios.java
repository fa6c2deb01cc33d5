/*
 * Lists two authentication kinds, BASIC with id 0 and BEARER with id 1, each exposing its id and
 * display text through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoAutenticacaoApiCorreios implements AbstractEnum<Integer> {

    BASIC(0, "Basic"),
    BEARER(1, "Bearer");

    private final Integer id;
    private final String descricao;

    TipoAutenticacaoApiCorreios(Integer id, String descricao) {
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
