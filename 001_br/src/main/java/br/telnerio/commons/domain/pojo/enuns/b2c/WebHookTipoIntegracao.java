/*
 * Webhook integration kinds, where SEM_INTEGRACAO with id 0 means no integration and PINBANK has
 * id 1, both read through the AbstractEnum id and description getters.
 */
package br.telnerio.commons.domain.pojo.enuns.b2c;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum WebHookTipoIntegracao implements AbstractEnum<Integer> {

    SEM_INTEGRACAO(0, "Sem integracao"),
    PINBANK(1, "Pinbank");

    private final Integer id;
    private final String descricao;

    WebHookTipoIntegracao(Integer id, String descricao) {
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
