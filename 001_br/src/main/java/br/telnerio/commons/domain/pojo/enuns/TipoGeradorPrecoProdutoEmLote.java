/*
 * Separates batch price generation run as a simulation for reports (id 0) from actual pricing (id
 * 1). The enum carries only the id and display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoGeradorPrecoProdutoEmLote implements AbstractEnum<Integer> {

    SIMULACAO_PARA_RELATORIOS(0, "Simulacao para relatorios"),
    PRECIFICACAO(1, "Precificacao");

    private final Integer id;
    private final String descricao;

    TipoGeradorPrecoProdutoEmLote(Integer id, String descricao) {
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
