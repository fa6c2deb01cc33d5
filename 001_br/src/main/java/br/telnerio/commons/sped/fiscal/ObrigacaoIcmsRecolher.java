/*
 * Lists ICMS obligation codes as three-digit Strings, declared out of numeric order, and provides
 * two static helpers that return fixed subsets sharing ICMS_RECOLHER.
 */
package br.telnerio.commons.sped.fiscal;

import java.util.Arrays;
import java.util.List;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ObrigacaoIcmsRecolher implements AbstractEnum<String> {

    ICMS_ALIQUOTA_POBREZA("006", "Icms aliquota pobreza"),
    ICMS_RECOLHER("000", "Icms recolher"),
    ANTECIPACAO_ALIQUOTA("003", "Antecipacao aliquota");

    private final String id;
    private final String descricao;

    ObrigacaoIcmsRecolher(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }

    /**
     * Returns ICMS_RECOLHER and ANTECIPACAO_ALIQUOTA, codes "000" and "003", as a fixed-size
     * Arrays.asList list; add or remove throws UnsupportedOperationException.
     */
    public static List<ObrigacaoIcmsRecolher> getListaST() {
        return Arrays.asList(ICMS_RECOLHER, ANTECIPACAO_ALIQUOTA);
    }

    /**
     * Same shape with codes "000" and "006"; each call builds a new list, so callers never share
     * one instance.
     */
    public static List<ObrigacaoIcmsRecolher> getListaDifal() {
        return Arrays.asList(ICMS_RECOLHER, ICMS_ALIQUOTA_POBREZA);
    }
}
