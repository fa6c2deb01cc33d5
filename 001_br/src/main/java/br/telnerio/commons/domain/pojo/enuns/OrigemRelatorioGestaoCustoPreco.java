/*
 * Identifies which cost and price management report is running. It tells the shared report code
 * whether to include products without sales and whether to fetch stock position.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum OrigemRelatorioGestaoCustoPreco implements AbstractEnum<Integer> {

    COMPRA_VENDA_SETOR(0, "Compra venda setor"),
    RANKING_VENDAS_LUCRATIVIDADE(1, "Ranking vendas lucratividade"),
    CONSULTAS_DIVERSAS_CUSTO_PERIODO(2, "Consultas diversas custo periodo"),
    DRE(3, "Dre"),
    ANALISE_PRECOS(4, "Analise precos"),
    PROGRESSAO_VENDAS(5, "Progressao vendas"),
    ANALISE_COMPORTAMENTO(6, "Analise comportamento"),
    ANALISE_COMPRAS(7, "Analise compras");

    private final Integer id;
    private final String descricao;

    OrigemRelatorioGestaoCustoPreco(Integer id, String descricao) {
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

    /**
     * True for ids 2, 4 and 6. ANALISE_COMPRAS is not included, although it does fetch stock
     * position.
     */
    public boolean isProcessarProdutoSemVenda() {
        return this == ANALISE_PRECOS || this == ANALISE_COMPORTAMENTO || this == CONSULTAS_DIVERSAS_CUSTO_PERIODO;
    }

    /**
     * True for ids 4, 6 and 7, so ANALISE_PRECOS and ANALISE_COMPORTAMENTO turn on both flags.
     */
    public boolean isBuscarPosicaoEstoque() {
        return this == ANALISE_COMPORTAMENTO || this == ANALISE_COMPRAS || this == ANALISE_PRECOS;
    }
}
