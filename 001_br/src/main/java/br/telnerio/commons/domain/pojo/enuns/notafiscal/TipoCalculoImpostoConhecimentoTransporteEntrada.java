/*
 * Ten constants with ids 0 to 9 and labels, read through the AbstractEnum getters and with no
 * other behaviour.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCalculoImpostoConhecimentoTransporteEntrada implements AbstractEnum<Integer> {

    REDUCAO_BASE_ICMS(0, "Reducao base icms"),
    BASE_ICMS(1, "Base icms"),
    TIPO_CREDITO_PIS_COFINS(2, "Tipo credito pis cofins"),
    VALOR_ICMS(3, "Valor icms"),
    ALIQUOTA_ICMS(4, "Aliquota icms"),
    VALOR_COFINS(5, "Valor cofins"),
    ALIQUOTA_PIS(6, "Aliquota pis"),
    VALOR_PIS(7, "Valor pis"),
    ALIQUOTA_COFINS(8, "Aliquota cofins"),
    /**
     * A single BASE_PIS_COFINS entry sits beside separate ALIQUOTA_PIS/ALIQUOTA_COFINS and
     * VALOR_PIS/VALOR_COFINS entries, so one base is paired with two rates and two values.
     */
    BASE_PIS_COFINS(9, "Base pis cofins");

    private final Integer id;
    private final String descricao;

    TipoCalculoImpostoConhecimentoTransporteEntrada(Integer id, String descricao) {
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
