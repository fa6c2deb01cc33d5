/*
 * How a change is replicated across a product family: not at all, as an offered option, or
 * automatically.
 */
package br.telnerio.commons.domain.pojo.enuns;

import java.util.Arrays;
import java.util.List;

public enum ReplicacaoFamilia implements AbstractEnum<Integer> {

    NAO_REPLICAR(0, "Nao replicar"),
    ADICIONAR_OPCAO(1, "Adicionar opcao"),
    REPLICAR_AUTOMATICAMENTE(2, "Replicar automaticamente");

    private final Integer id;
    private final String descricao;

    ReplicacaoFamilia(Integer id, String descricao) {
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
     * True for ADICIONAR_OPCAO and REPLICAR_AUTOMATICAMENTE; false only for NAO_REPLICAR.
     */
    public boolean isReplica() {
        return this != NAO_REPLICAR;
    }

    /**
     * Returns all three constants in declaration order, as a fixed-size list over a fresh values()
     * array.
     */
    public static List<ReplicacaoFamilia> getListaReplicacaoPreco() {
        return Arrays.asList(values());
    }
}
