/*
 * SituacaoDocumento is an enum of document situations with Integer ids 0 to 5. isConsiderarValores
 * splits the constants into those whose values count and those whose values do not.
 */
package br.telnerio.commons.sped.sef;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoDocumento implements AbstractEnum<Integer> {

    INUTILIZADA(0, "Inutilizada"),
    NORMAL(1, "Normal"),
    CANCELADA(2, "Cancelada"),
    CONTINGENCIA_SCAN(3, "Contingencia scan"),
    DENEGADA(4, "Denegada"),
    COMPLEMENTO(5, "Complemento");

    /**
     * The ids 0 to 5 match declaration order, but getId reads this field and not ordinal().
     */
    private final Integer id;
    private final String descricao;

    SituacaoDocumento(Integer id, String descricao) {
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

    /**
     * True for NORMAL, CONTINGENCIA_SCAN and COMPLEMENTO; false for INUTILIZADA, CANCELADA and
     * DENEGADA. Any constant added later returns true unless it is added to this check.
     */
    public boolean isConsiderarValores() {
        return this != INUTILIZADA && this != CANCELADA && this != DENEGADA;
    }
}
