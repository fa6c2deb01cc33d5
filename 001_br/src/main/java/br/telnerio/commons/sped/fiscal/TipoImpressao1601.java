/*
 * Holds the single constant NAO_IMPRIMIR, with id 0. As a result, values() has one element and
 * getId returns 0 for every reachable value of this type.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoImpressao1601 implements AbstractEnum<Integer> {

    NAO_IMPRIMIR(0, "Nao imprimir");

    private final Integer id;
    private final String descricao;

    TipoImpressao1601(Integer id, String descricao) {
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
