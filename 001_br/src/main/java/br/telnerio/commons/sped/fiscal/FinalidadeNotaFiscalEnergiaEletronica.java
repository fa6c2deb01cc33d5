/*
 * Single-constant enum: its only value, NORMAL, carries Integer id 0 and the text "Normal", both
 * exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FinalidadeNotaFiscalEnergiaEletronica implements AbstractEnum<Integer> {

    NORMAL(0, "Normal");

    private final Integer id;
    private final String descricao;

    FinalidadeNotaFiscalEnergiaEletronica(Integer id, String descricao) {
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
