/*
 * Lists ten discount and promotion kinds, each pairing an Integer id with a description exposed
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDescontoPdv implements AbstractEnum<Integer> {

    PROMOCAO_VALOR(0, "Promocao valor"),
    DESCONTO_PRODUTO_CLIENTE(1, "Desconto produto cliente"),
    DESCONTO_ITEM(2, "Desconto item"),
    DESCONTO_ATACAREJO(3, "Desconto atacarejo"),
    DESCONTO_ATACAREJO_FAMILIA(4, "Desconto atacarejo familia"),
    PROMOCAO_COMBINACAO(5, "Promocao combinacao"),
    PROMOCAO_CRESCE_VENDAS(6, "Promocao cresce vendas"),
    PROMOCAO_QUOTA(7, "Promocao quota"),
    PROMOCAO_COMPRE_N_GANHE_X(8, "Promocao compre n ganhe x"),
    PROMOCAO_MERCAFACIL(9, "Promocao mercafacil");

    /**
     * Ids are 0 through 9 in declaration order, e.g. DESCONTO_ATACAREJO is the fourth constant and
     * has id 3; nothing here checks that ids are unique, so a new constant must pick an unused
     * one.
     */
    private final Integer id;
    private final String descricao;

    TipoDescontoPdv(Integer id, String descricao) {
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
