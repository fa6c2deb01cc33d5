/*
 * Closed set of action kinds, each pairing an Integer id with a description exposed through
 * AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum Acao implements AbstractEnum<Integer> {

    /**
     * Ids 0 to 4 follow declaration order, so here each id equals ordinal().
     */
    LISTAGEM(0, "Listagem"),
    EXCLUSAO(1, "Exclusao"),
    CADASTRO(2, "Cadastro"),
    EDICAO(3, "Edicao"),
    ESTOQUE_EDICAO(4, "Estoque edicao");

    private final Integer id;
    private final String descricao;

    Acao(Integer id, String descricao) {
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
