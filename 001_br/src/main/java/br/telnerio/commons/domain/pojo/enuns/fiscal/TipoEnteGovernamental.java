/*
 * Kinds of government body, union, state, federal district or municipality, numbered 1 to 4 in
 * declaration order.
 */
package br.telnerio.commons.domain.pojo.enuns.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEnteGovernamental implements AbstractEnum<Integer> {

    /**
     * Ids start at 1, so none of them is 0.
     */
    UNIAO(1, "Uniao"),
    ESTADO(2, "Estado"),
    DISTRITO_FEDERAL(3, "Distrito federal"),
    MUNICIPIO(4, "Municipio");

    private final Integer id;
    private final String descricao;

    TipoEnteGovernamental(Integer id, String descricao) {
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
