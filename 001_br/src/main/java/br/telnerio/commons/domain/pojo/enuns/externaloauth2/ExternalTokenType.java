/*
 * Identifies which of two external token providers issued a token, each with a numeric id of 0 or
 * 1 and a display label.
 */
package br.telnerio.commons.domain.pojo.enuns.externaloauth2;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ExternalTokenType implements AbstractEnum<Integer> {

    MICROSOFT(0, "Microsoft"),
    GOOGLE(1, "Google");

    private final Integer id;
    private final String descricao;

    ExternalTokenType(Integer id, String descricao) {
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
