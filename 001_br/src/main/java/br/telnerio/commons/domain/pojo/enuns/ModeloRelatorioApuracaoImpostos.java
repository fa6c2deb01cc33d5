/*
 * Five layouts for the tax calculation report, ids 0 to 4, each giving its column count with and
 * without contribution columns.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum ModeloRelatorioApuracaoImpostos implements AbstractEnum<Integer> {

    AGRUPADO_PRODUTO(0, "Agrupado produto"),
    AGRUPADO_GRUPO(1, "Agrupado grupo"),
    CFOP(2, "Cfop"),
    ITENS(3, "Itens"),
    NCM(4, "Ncm");

    private final Integer id;
    private final String descricao;

    ModeloRelatorioApuracaoImpostos(Integer id, String descricao) {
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

    public int getColunasComContribuicoes() {
        return this == ITENS ? 14 : 12;
    }

    public int getColunasSemContribuicoes() {
        // Always four fewer than the full count: ITENS has 14 or 10 columns, every other layout 12
        // or 8.
        return getColunasComContribuicoes() - 4;
    }
}
