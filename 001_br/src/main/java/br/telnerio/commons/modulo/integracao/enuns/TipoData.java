/*
 * Enum of date and time layouts: each constant has an integer id, a label and, through getMascara,
 * a formatter pattern written in Java date pattern letters.
 */
package br.telnerio.commons.modulo.integracao.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoData implements AbstractEnum<Integer> {

    DDMMAAAA(0, "Ddmmaaaa"),
    MMAAAA(1, "Mmaaaa"),
    DD_MM_AAAA(2, "Dd mm aaaa"),
    HH_MM(3, "Hh mm"),
    AAAAMMDD(4, "Aaaammdd");

    private final Integer id;
    private final String descricao;

    TipoData(Integer id, String descricao) {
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
     * Uppercase MM is the month and lowercase mm the minutes, so HH:mm gives 24-hour time;
     * AAAAMMDD, and any constant added later without its own case, falls to the default yyyyMMdd.
     */
    public String getMascara() {
        switch (this) {
            case DDMMAAAA:
                return "ddMMyyyy";
            case MMAAAA:
                return "MMyyyy";
            case DD_MM_AAAA:
                return "dd/MM/yyyy";
            case HH_MM:
                return "HH:mm";
            default:
                return "yyyyMMdd";
        }
    }
}
