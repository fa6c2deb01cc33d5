/*
 * Lists the chart-of-accounts movement directions with one-letter codes "S" and "E". SAIDA is
 * declared first here, so its ordinal differs from TipoMovimento.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoMovimentoPlanoContas implements AbstractEnum<String> {

    SAIDA("S", "Saida"),
    ENTRADA("E", "Entrada");

    private final String id;
    private final String descricao;

    TipoMovimentoPlanoContas(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
