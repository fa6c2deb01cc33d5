/*
 * Gender values for feed entries, masculine, feminine or unisex, numbered from 1 rather than 0,
 * each with a label through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.feed;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum GeneroFeed implements AbstractEnum<Integer> {

    MASCULINO(1, "Masculino"),
    FEMININO(2, "Feminino"),
    UNISSEX(3, "Unissex");

    private final Integer id;
    private final String descricao;

    GeneroFeed(Integer id, String descricao) {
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
