/*
 * Contribution-type indicator with String ids: "0" for PIS/PASEP and "1" for COFINS, read back
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorTipoContribuicao implements AbstractEnum<String> {

    PIS("0", "PIS/PASEP"),
    COFINS("1", "COFINS");

    private final String id;
    private final String descricao;

    IndicadorTipoContribuicao(String id, String descricao) {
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
