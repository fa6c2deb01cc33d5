/*
 * Two origins, own as "0" and third parties as "1", each exposing its String code and description
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemApontamento implements AbstractEnum<String> {

    PROPRIO("0", "Próprio"),
    TERCEIROS("1", "Terceiros");

    private final String id;
    private final String descricao;

    OrigemApontamento(String id, String descricao) {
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
