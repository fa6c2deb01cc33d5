/*
 * Mirrors TipoContribuinte with the same three constant names, ids 1, 2 and 9, and labels;
 * getTipoContribuinte converts across by name.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;
import br.telnerio.commons.domain.pojo.enuns.nfe.TipoContribuinte;

public enum TipoContribuinteNotaFiscal implements AbstractEnum<Integer> {

    CONTRIBUINTE_ICMS(1, "Contribuinte icms"),
    CONTRIBUINTE_ISENTO(2, "Contribuinte isento"),
    NAO_CONTRIBUINTE(9, "Nao contribuinte");

    private final Integer id;
    private final String descricao;

    TipoContribuinteNotaFiscal(Integer id, String descricao) {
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
     * Relies on matching constant names in TipoContribuinte; renaming a constant in either enum
     * makes valueOf throw IllegalArgumentException. The ids also match, so the converted value
     * keeps the same getId.
     */
    public TipoContribuinte getTipoContribuinte() {
        return TipoContribuinte.valueOf(name());
    }
}
