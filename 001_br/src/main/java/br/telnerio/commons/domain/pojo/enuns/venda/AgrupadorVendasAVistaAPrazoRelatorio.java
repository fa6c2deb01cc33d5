/*
 * Grouping options for a sales report, ids 0 to 3 with SEM_AGRUPAMENTO last at id 3, each with a
 * description returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.venda;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum AgrupadorVendasAVistaAPrazoRelatorio implements AbstractEnum<Integer> {

    FORMA_PAGAMENTO(0, "Forma pagamento"),
    DATA_EMISSAO(1, "Data emissao"),
    VENDEDOR(2, "Vendedor"),
    SEM_AGRUPAMENTO(3, "Sem agrupamento");

    /**
     * Unlike AgrupadorVendasProdutoPeriodoRelatorio, where SEM_AGRUPAMENTO has id 0.
     */
    private final Integer id;
    private final String descricao;

    AgrupadorVendasAVistaAPrazoRelatorio(Integer id, String descricao) {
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
