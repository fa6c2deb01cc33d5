/*
 * Names the operation kinds of a fiscal rule, CFOP, TRIBUTOS and C195_C197, with explicit Integer
 * ids 0 to 2. These are the same constants and ids as TipoFiltroRegraFiscal.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoRegraFiscal implements AbstractEnum<Integer> {

    CFOP(0, "Cfop"),
    TRIBUTOS(1, "Tributos"),
    C195_C197(2, "C195 c197");

    private final Integer id;
    private final String descricao;

    TipoOperacaoRegraFiscal(Integer id, String descricao) {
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
