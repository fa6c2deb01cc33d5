/*
 * Pending action on an RPS: none (id 0), authorization (id 1) or cancellation (id 2). Each has
 * display text.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum PendenciaRps implements AbstractEnum<Integer> {

    NENHUMA(0, "Nenhuma"),
    AUTORIZACAO(1, "Autorizacao"),
    CANCELAMENTO(2, "Cancelamento");

    private final Integer id;
    private final String descricao;

    PendenciaRps(Integer id, String descricao) {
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
