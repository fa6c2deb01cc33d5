/*
 * Holds the single sort order of the product ABC curve, by sale value, with id 0 and its
 * description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoOrdenacaoCurvaABCProdutos implements AbstractEnum<Integer> {

    VALOR_VENDA(0, "Valor venda");

    private final Integer id;
    private final String descricao;

    TipoOrdenacaoCurvaABCProdutos(Integer id, String descricao) {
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
