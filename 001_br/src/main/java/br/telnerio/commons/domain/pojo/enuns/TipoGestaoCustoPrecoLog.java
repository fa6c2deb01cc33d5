/*
 * Log entry kinds for cost and price management, with ids 0 to 7 in declaration order. Three
 * pricing events (created, released, altered) come first, followed by five cost events: deletion,
 * deletion with pricing, creation, change and average-cost change.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoGestaoCustoPrecoLog implements AbstractEnum<Integer> {

    PRECIFICACAO_CRIADA(0, "Precificacao criada"),
    PRECIFICACAO_LIBERADA(1, "Precificacao liberada"),
    PRECIFICACAO_ALTERADA(2, "Precificacao alterada"),
    CUSTO_DELETADO(3, "Custo deletado"),
    CUSTO_DELETADO_PRECIFICACAO(4, "Custo deletado precificacao"),
    CUSTO_CRIADO(5, "Custo criado"),
    CUSTO_ALTERADO(6, "Custo alterado"),
    CUSTO_MEDIO_ALTERADO(7, "Custo medio alterado");

    private final Integer id;
    private final String descricao;

    TipoGestaoCustoPrecoLog(Integer id, String descricao) {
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
