/*
 * Source of a cash flow detail line: title (0), launch (1) or cash launch (2), each with an
 * Integer id and a description exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum OrigemDetalheFluxoCaixa implements AbstractEnum<Integer> {

    TITULO(0, "Titulo"),
    LANCAMENTO(1, "Lancamento"),
    LANCAMENTO_CAIXA(2, "Lancamento de caixa");

    private final Integer id;
    private final String descricao;

    OrigemDetalheFluxoCaixa(Integer id, String descricao) {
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
