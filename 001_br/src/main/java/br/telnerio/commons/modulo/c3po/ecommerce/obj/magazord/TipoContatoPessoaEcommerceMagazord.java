package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

/**
 * Lists the two contact kinds, main and mobile, with Integer ids and labels read through
 * AbstractEnum.
 */
public enum TipoContatoPessoaEcommerceMagazord implements AbstractEnum<Integer> {

    /**
     * Ids start at 0, so each id equals its ordinal().
     */
    PRINCIPAL(0, "Principal"),
    CELULAR(1, "Celular");

    private final Integer id;
    private final String descricao;

    TipoContatoPessoaEcommerceMagazord(Integer id, String descricao) {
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
