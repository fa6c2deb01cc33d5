/*
 * Sets how the social security contribution calculation is detailed: per ITEM (id 0) or per
 * DOCUMENTO_FISCAL (id 1), each with a display text read through AbstractEnum.
 */
package br.telnerio.commons.sped.contribuicoes;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum DetalhamentoApuracaoContribuicaoPrevidenciaria implements AbstractEnum<Integer> {

    ITEM(0, "Item"),
    DOCUMENTO_FISCAL(1, "Documento fiscal");

    private final Integer id;
    private final String descricao;

    DetalhamentoApuracaoContribuicaoPrevidenciaria(Integer id, String descricao) {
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
