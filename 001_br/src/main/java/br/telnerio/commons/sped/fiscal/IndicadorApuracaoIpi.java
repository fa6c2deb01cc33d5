/*
 * Chooses between monthly (0) and ten-day (1) IPI assessment periods; the Integer ids match
 * declaration order and are exposed through AbstractEnum.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorApuracaoIpi implements AbstractEnum<Integer> {

    MENSAL(0, "Mensal"),
    DECENDIAL(1, "Decendial");

    private final Integer id;
    private final String descricao;

    IndicadorApuracaoIpi(Integer id, String descricao) {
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
