/*
 * Lists the tax calculation items of a CT-e, ICMS rate, value, base and related adjustments plus
 * PIS/COFINS. Each has a numeric id from 0 to 9 and a description.
 */
package br.telnerio.commons.domain.pojo.enuns.conhecimento;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCalculoImpostoCte implements AbstractEnum<Integer> {

    ALIQUOTA_ICMS(0, "Aliquota icms"),
    VALOR_ICMS(1, "Valor icms"),
    BASE_ICMS(2, "Base icms"),
    BASE_ICMS_PARA_ELE_MESMO(3, "Base icms para ele mesmo"),
    CST_ICMS(4, "Cst icms"),
    DIFAL(5, "Difal"),
    ICMS_DESONERADO(6, "Icms desonerado"),
    ICMS_DEVIDO_UF_ORIGEM(7, "Icms devido uf origem"),
    PIS_COFINS(8, "Pis cofins"),
    REDUCAO_BASE_ICMS(9, "Reducao base icms");

    /**
     * The ids are contiguous in declaration order, so 9 is REDUCAO_BASE_ICMS.
     */
    private final Integer id;
    private final String descricao;

    TipoCalculoImpostoCte(Integer id, String descricao) {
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
