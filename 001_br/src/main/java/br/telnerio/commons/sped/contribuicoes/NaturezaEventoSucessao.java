/*
 * Succession-event codes as two-character String ids: "01" to "04" cover incorporation, merger and
 * total or partial split, and "99" covers other events.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum NaturezaEventoSucessao implements AbstractEnum<String> {

    INCORPORACAO("01", "Incorporação"),
    FUSAO("02", "Fusão"),
    CISAO_TOTAL("03", "Cisão total"),
    CISAO_PARCIAL("04", "Cisão parcial"),
    OUTROS("99", "Outros");

    private final String id;
    private final String descricao;

    NaturezaEventoSucessao(String id, String descricao) {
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
