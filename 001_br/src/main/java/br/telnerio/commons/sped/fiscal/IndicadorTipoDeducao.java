/*
 * Two deduction types, ICMS ST compensation as "0" and other deductions as "1", each exposing its
 * String code and description through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorTipoDeducao implements AbstractEnum<String> {

    COMPENSACAO_ICMS_ST("0", "Compensação de ICMS ST"),
    OUTRAS_DEDUCOES("1", "Outras deduções");

    private final String id;
    private final String descricao;

    IndicadorTipoDeducao(String id, String descricao) {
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
}
