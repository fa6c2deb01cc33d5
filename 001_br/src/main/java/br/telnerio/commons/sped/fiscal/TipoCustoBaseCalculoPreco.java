/*
 * Enumerates the cost bases for price calculation. CUSTO_AQUISICAO, with integer id 0, is the only
 * constant, so values() returns a single element and getId always yields 0.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCustoBaseCalculoPreco implements AbstractEnum<Integer> {

    CUSTO_AQUISICAO(0, "Custo aquisicao");

    private final Integer id;
    private final String descricao;

    TipoCustoBaseCalculoPreco(Integer id, String descricao) {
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
