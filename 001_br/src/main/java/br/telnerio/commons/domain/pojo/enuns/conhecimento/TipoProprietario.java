/*
 * Classifies a vehicle owner as an aggregated TAC, an independent TAC or other, with ids 0 to 2
 * and a description each.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoProprietario implements AbstractEnum<Integer> {

    TAC_AGREGADO(0, "Tac agregado"),
    TAC_INDEPENDENTE(1, "Tac independente"),
    OUTROS(2, "Outros");

    private final Integer id;
    private final String descricao;

    TipoProprietario(Integer id, String descricao) {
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
