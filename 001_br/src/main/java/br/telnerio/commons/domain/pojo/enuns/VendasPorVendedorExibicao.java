/*
 * Layouts for the sales-by-seller report, totals per seller per payment condition, per seller, or
 * per seller for each day, with Integer ids 0 to 2 and matching descricao text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum VendasPorVendedorExibicao implements AbstractEnum<Integer> {

    TOTAL_POR_VENDEDOR_POR_CONDICAO_DE_PAGAMENTO(0, "Total por vendedor por condicao de pagamento"),
    TOTAL_POR_VENDEDOR(1, "Total por vendedor"),
    TOTAL_POR_VENDEDOR_A_CADA_DIA(2, "Total por vendedor a cada dia");

    private final Integer id;
    private final String descricao;

    VendasPorVendedorExibicao(Integer id, String descricao) {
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
