/*
 * Sort choices for a sales profitability ranking, with ids 0 to 3 and a reverse lookup from either
 * the display text or the constant name.
 */
package br.telnerio.commons.modulo.vendas.relatorio.enumvendas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum RankingVendasLucratividadeOrdem implements AbstractEnum<Integer> {

    QUANTIDADE(0, "Quantidade"),
    PRODUTO(1, "Produto"),
    PERC_LUCRO(2, "Perc lucro"),
    VALOR_TOTAL(3, "Valor total");

    private final Integer id;
    private final String descricao;

    RankingVendasLucratividadeOrdem(Integer id, String descricao) {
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
     * Scans values in declaration order and matches exactly and case-sensitively. "Valor total" or
     * "VALOR_TOTAL" gives VALOR_TOTAL, while "valor total" or a null argument gives null.
     */
    public static RankingVendasLucratividadeOrdem getValor(String descricao) {
        for (RankingVendasLucratividadeOrdem ordem : values()) {
            if (ordem.getDescricao().equals(descricao) || ordem.name().equals(descricao)) {
                return ordem;
            }
        }
        return null;
    }
}
