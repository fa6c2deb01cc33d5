/*
 * Indicates whether an NFE sale went through a marketplace intermediary, with SEM_INTERMEDIADOR as
 * id 0 and COM_INTERMEDIADOR as id 1. Display texts come from the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum IndicadorIntermediadorMarketplaceNFE implements AbstractEnum<Integer> {

    SEM_INTERMEDIADOR(0, "Sem intermediador"),
    COM_INTERMEDIADOR(1, "Com intermediador");

    private final Integer id;
    private final String descricao;

    IndicadorIntermediadorMarketplaceNFE(Integer id, String descricao) {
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
