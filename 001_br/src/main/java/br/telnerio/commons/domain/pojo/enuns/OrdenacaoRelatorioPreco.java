/*
 * Sort order for the price report: by date (id 0) or by product code (id 1). Each has display text
 * exposed through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrdenacaoRelatorioPreco implements AbstractEnum<Integer> {

    DATA(0, "Data"),
    CODIGO_PRODUTO(1, "Codigo produto");

    private final Integer id;
    private final String descricao;

    OrdenacaoRelatorioPreco(Integer id, String descricao) {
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
