/*
 * Single-constant enum: RODOVIARIO carries Integer id 0 and its description, both exposed through
 * the AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorTipoTransporte implements AbstractEnum<Integer> {

    RODOVIARIO(0, "Rodoviario");

    private final Integer id;
    private final String descricao;

    IndicadorTipoTransporte(Integer id, String descricao) {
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
