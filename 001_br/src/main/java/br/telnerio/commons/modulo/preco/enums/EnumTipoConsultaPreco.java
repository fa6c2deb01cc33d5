/*
 * Lists the kinds of price query, each with a fixed integer id and a display description exposed
 * through AbstractEnum.
 */
package br.telnerio.commons.modulo.preco.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EnumTipoConsultaPreco implements AbstractEnum<Integer> {

    CUSTO_PRODUCAO(0, "Custo producao"),
    TODOS(1, "Todos"),
    PRECO(2, "Preco"),
    CUSTO(3, "Custo");

    /**
     * getId exposes this value, not the ordinal, so a new constant needs an id not yet used by 0
     * to 3.
     */
    private final Integer id;
    private final String descricao;

    EnumTipoConsultaPreco(Integer id, String descricao) {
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
