/*
 * Selects which products a product load covers: all of them, those not yet sent, or those already
 * sent, each with a fixed Integer id and a display text.
 */
package br.telnerio.commons.domain.pojo.enuns.integracao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCargaProdutos implements AbstractEnum<Integer> {

    TODOS(0, "Todos"),
    NAO_ENVIADOS(1, "Nao enviados"),
    ENVIADOS(2, "Enviados");

    private final Integer id;
    private final String descricao;

    TipoCargaProdutos(Integer id, String descricao) {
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
