/*
 * Marks whether an external OAuth2 authorization is expired or authorized; EXPIRED takes id 0 and
 * AUTHORIZED id 1, both exposed with labels through the shared enum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.externaloauth2;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ExternalOAuth2Status implements AbstractEnum<Integer> {

    EXPIRED(0, "Expired"),
    AUTHORIZED(1, "Authorized");

    private final Integer id;
    private final String descricao;

    ExternalOAuth2Status(Integer id, String descricao) {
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
