/*
 * Lists the product operation natures with ids 0 to 3: transfer, return, sale or purchase, and
 * losses, each with a description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoNaturezaOperacaoProduto implements AbstractEnum<Integer> {

    TRANSFERENCIA(0, "Transferencia"),
    DEVOLUCAO(1, "Devolucao"),
    VENDA_COMPRA(2, "Venda compra"),
    PERDAS(3, "Perdas");

    private final Integer id;
    private final String descricao;

    TipoNaturezaOperacaoProduto(Integer id, String descricao) {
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
