/*
 * Lists the billing modes of an order, LOTE, MEI and PADRAO, each with an explicit Integer id from
 * 0 to 2 and a description exposed through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.notafiscal;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoFaturamentoPedido implements AbstractEnum<Integer> {

    LOTE(0, "Lote"),
    MEI(1, "Mei"),
    PADRAO(2, "Padrao");

    private final Integer id;
    private final String descricao;

    TipoFaturamentoPedido(Integer id, String descricao) {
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
