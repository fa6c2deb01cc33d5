/*
 * Holds component balance choices with ids 0 to 3 in the order PREVISTO, NENHUM, AMBOS, ATUAL, so
 * NENHUM is 1, not 0.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoSaldoComponente implements AbstractEnum<Integer> {

    PREVISTO(0, "Previsto"),
    NENHUM(1, "Nenhum"),
    AMBOS(2, "Ambos"),
    ATUAL(3, "Atual");

    private final Integer id;
    private final String descricao;

    TipoSaldoComponente(Integer id, String descricao) {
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
