/*
 * Two-value String indicator: NAO_HABILITADO is "0" and HABILITADO is "1", each paired with a
 * description that the AbstractEnum getters return.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorHabilitacao implements AbstractEnum<String> {

    NAO_HABILITADO("0", "Não habilitado"),
    HABILITADO("1", "Habilitado");

    private final String id;
    private final String descricao;

    IndicadorHabilitacao(String id, String descricao) {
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
