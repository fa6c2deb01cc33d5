/*
 * Fixed set of replication states, each carrying an Integer id and a readable description returned
 * through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusReplicacao implements AbstractEnum<Integer> {

    OPERACAO_REPLICADA(0, "Operacao replicada"),
    REPLICAR_OPERACAO(1, "Replicar operacao"),
    OPERACAO_CONFIRMADA_NO_SERVIDOR(2, "Operacao confirmada no servidor"),
    OPERACAO_EM_ANDAMENTO(3, "Operacao em andamento"),
    CANCELAMENTO_PENDENTE(4, "Cancelamento pendente"),
    OPERACAO_EXPORTADA_PELO_R2D2(5, "Operacao exportada pelo r2d2");

    /**
     * Ids run 0 to 5 in declaration order, so each id equals ordinal(); reordering constants would
     * break that match but not the ids.
     */
    private final Integer id;
    private final String descricao;

    StatusReplicacao(Integer id, String descricao) {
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
