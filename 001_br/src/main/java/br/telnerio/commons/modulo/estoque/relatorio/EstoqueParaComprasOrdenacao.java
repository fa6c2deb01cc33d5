/*
 * Ordering choices for the stock-for-purchases report, by product reference code or by product
 * name, with ids 0 and 1 and display descriptions through AbstractEnum.
 */
package br.telnerio.commons.modulo.estoque.relatorio;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EstoqueParaComprasOrdenacao implements AbstractEnum<Integer> {

    REFERENCIA_CODIGO_PRODUTO(0, "Referencia codigo produto"),
    NOME_PRODUTO(1, "Nome produto");

    private final Integer id;
    private final String descricao;

    EstoqueParaComprasOrdenacao(Integer id, String descricao) {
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
