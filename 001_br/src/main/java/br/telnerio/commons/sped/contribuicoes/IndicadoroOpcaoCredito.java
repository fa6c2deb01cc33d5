/*
 * Credit-option indicator with Integer ids: 0 when the total value is taken and 1 when a partial
 * value is taken, exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadoroOpcaoCredito implements AbstractEnum<Integer> {

    VALOR_TOTAL(0, "Valor total"),
    VALOR_PARCIAL(1, "Valor parcial");

    private final Integer id;
    private final String descricao;

    IndicadoroOpcaoCredito(Integer id, String descricao) {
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
