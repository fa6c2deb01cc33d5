/*
 * Cooperative-type codes as two-character String ids with descriptions, read through the
 * AbstractEnum getters. Six specific kinds of cooperative take "01" to "06", and any other kind is
 * "99".
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorTipoSociedadeCooperativa implements AbstractEnum<String> {

    /**
     * The leading zero belongs to each id, so getId returns "01" rather than 1.
     */
    PRODUCAO_AGROPECUARIA("01", "Cooperativa de produção agropecuária"),
    CONSUMO("02", "Cooperativa de consumo"),
    CREDITO("03", "Cooperativa de crédito"),
    ELETRIFICACAO_RURAL("04", "Cooperativa de eletrificação rural"),
    TRANSPORTE_RODOVIARIO_CARGAS("05", "Cooperativa de transporte rodoviário de cargas"),
    MEDICOS("06", "Cooperativa de médicos"),
    OUTRAS("99", "Outras");

    private final String id;
    private final String descricao;

    IndicadorTipoSociedadeCooperativa(String id, String descricao) {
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
