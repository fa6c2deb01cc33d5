/*
 * Tracks the processing of a record and of its cancellation with explicit Integer ids 0 to 5. The
 * even ids 0, 2 and 4 are the plain processing states, and the odd ids 1, 3 and 5 are their
 * cancellation counterparts.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusProcessamento implements AbstractEnum<Integer> {

    PROCESSAR(0, "Processar"),
    PROCESSAR_CANCELAMENTO(1, "Processar cancelamento"),
    PROCESSADO(2, "Processado"),
    CANCELAMENTO_PROCESSADO(3, "Cancelamento processado"),
    ERRO_PROCESSAMENTO(4, "Erro processamento"),
    ERRO_PROCESSAMENTO_CANCELAMENTO(5, "Erro processamento cancelamento");

    private final Integer id;
    private final String descricao;

    StatusProcessamento(Integer id, String descricao) {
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
