/*
 * IndicadorConteudo is an enum with Integer ids 0, 1 and 2 for controls, entries and statement.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorConteudo implements AbstractEnum<Integer> {

    CONTROLES(0, "Controles"),
    LANCAMENTOS(1, "Lancamentos"),
    EXTRATO(2, "Extrato");

    /**
     * The ids happen to match the ordinals, 0 through 2, but getId reads this field and not
     * ordinal().
     */
    private final Integer id;
    private final String descricao;

    IndicadorConteudo(Integer id, String descricao) {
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
