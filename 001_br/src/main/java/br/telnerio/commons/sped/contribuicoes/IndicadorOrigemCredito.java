/*
 * Single-constant table of credit-origin indicators: ACAO with Integer id 0, read back through the
 * AbstractEnum getters getId and getDescricao.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorOrigemCredito implements AbstractEnum<Integer> {

    ACAO(0, "Acao");

    private final Integer id;
    private final String descricao;

    IndicadorOrigemCredito(Integer id, String descricao) {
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
