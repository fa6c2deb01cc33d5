/*
 * Lists card brands as integer ids with labels, read through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoBandeiraNFE implements AbstractEnum<Integer> {

    VISA(1, "Visa"),
    MASTERCARD(2, "Mastercard"),
    AMERICAN_EXPRESS(3, "American express"),
    SOROCRED(4, "Sorocred"),
    DINERS_CLUB(5, "Diners club"),
    ELO(6, "Elo"),
    HIPERCARD(7, "Hipercard"),
    AURA(8, "Aura"),
    CABAL(9, "Cabal"),
    /**
     * Ids run 1 to 9 and then jump to 99 for OUTROS, and none is 0, so the id cannot stand in for
     * ordinal() or serve as an array index.
     */
    OUTROS(99, "Outros");

    private final Integer id;
    private final String descricao;

    TipoBandeiraNFE(Integer id, String descricao) {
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
