/*
 * Enumerates three outgoing sale kinds, VENDA_CONSUMIDOR_FINAL, VENDA_SIMPLES_NACIONAL and
 * VENDA_OUTRA_UF. Their integer ids 0, 1 and 2 match declaration order.
 */
package br.telnerio.commons.sped.fiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoSaidaDrcst implements AbstractEnum<Integer> {

    VENDA_CONSUMIDOR_FINAL(0, "Venda consumidor final"),
    VENDA_SIMPLES_NACIONAL(1, "Venda simples nacional"),
    VENDA_OUTRA_UF(2, "Venda outra uf");

    private final Integer id;
    private final String descricao;

    TipoOperacaoSaidaDrcst(Integer id, String descricao) {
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
