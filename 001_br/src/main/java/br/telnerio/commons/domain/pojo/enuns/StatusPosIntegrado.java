/*
 * Enumerates the two states of an integrated POS, available with id 0 and offline with id 1, each
 * exposing its numeric id and display description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusPosIntegrado implements AbstractEnum<Integer> {

    DISPONIVEL(0, "Disponivel"),
    OFFLINE(1, "Offline");

    private final Integer id;
    private final String descricao;

    StatusPosIntegrado(Integer id, String descricao) {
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
