/*
 * Gives the origin values MOBILE, INTERNET and OUTROS with explicit Integer ids 0 to 2. OUTROS
 * covers any source that is not one of the first two.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemRE implements AbstractEnum<Integer> {

    MOBILE(0, "Mobile"),
    INTERNET(1, "Internet"),
    OUTROS(2, "Outros");

    private final Integer id;
    private final String descricao;

    OrigemRE(Integer id, String descricao) {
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
