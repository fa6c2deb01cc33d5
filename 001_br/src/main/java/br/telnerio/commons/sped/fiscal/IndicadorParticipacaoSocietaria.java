/*
 * Yes/no indicator in which NAO is "0" and SIM is "1"; the String code and its description are
 * exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorParticipacaoSocietaria implements AbstractEnum<String> {

    NAO("0", "Não"),
    SIM("1", "Sim");

    private final String id;
    private final String descricao;

    IndicadorParticipacaoSocietaria(String id, String descricao) {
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
