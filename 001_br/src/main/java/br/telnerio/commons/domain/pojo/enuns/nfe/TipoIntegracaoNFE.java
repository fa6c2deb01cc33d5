/*
 * Two constants, INTEGRADO with id 1 and NAO_INTEGRADO with id 2, each with a label read through
 * the AbstractEnum getters; no constant uses id 0.
 */
package br.telnerio.commons.domain.pojo.enuns.nfe;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoIntegracaoNFE implements AbstractEnum<Integer> {

    INTEGRADO(1, "Integrado"),
    NAO_INTEGRADO(2, "Nao integrado");

    private final Integer id;
    private final String descricao;

    TipoIntegracaoNFE(Integer id, String descricao) {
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
