/*
 * States of a batch task, each with an integer id and a description returned through AbstractEnum.
 */
package br.telnerio.commons.domain.pojo.enuns.batch;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TaskStatus implements AbstractEnum<Integer> {

    PAUSED(0, "Paused"),
    SUCCEDED(1, "Succeded"),
    SCHEDULED(2, "Scheduled"),
    INACTIVE(3, "Inactive"),
    DELETED(4, "Deleted"),
    FAILED(5, "Failed"),
    ENQUEUED(6, "Enqueued"),
    PROCESSING(7, "Processing"),
    /**
     * Ids run 0 to 8 in declaration order and currently equal the ordinals; inserting a constant
     * mid-list keeps the ids but shifts the ordinals.
     */
    PAUSE_SCHEDULE(8, "Pause schedule");

    private final Integer id;
    private final String descricao;

    TaskStatus(Integer id, String descricao) {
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
