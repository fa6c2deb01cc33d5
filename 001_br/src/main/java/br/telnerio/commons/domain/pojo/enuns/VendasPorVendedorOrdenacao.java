/*
 * Sort orders for the sales-by-seller report, by seller name, smallest sale, largest sale or
 * smallest quantity, with ids 0 to 3 in that order.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum VendasPorVendedorOrdenacao implements AbstractEnum<Integer> {

    NOME_VENDEDOR(0, "Nome vendedor"),
    MENOR_VENDA(1, "Menor venda"),
    MAIOR_VENDA(2, "Maior venda"),
    MENOR_QUANTIDADE(3, "Menor quantidade");

    private final Integer id;
    private final String descricao;

    VendasPorVendedorOrdenacao(Integer id, String descricao) {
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
