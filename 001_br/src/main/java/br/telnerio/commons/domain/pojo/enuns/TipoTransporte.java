/*
 * Says whether transport is done by the company itself (PROPRIO, id 0) or by a third party
 * (TERCEIRO, id 1), each with a display descricao.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoTransporte implements AbstractEnum<Integer> {

    PROPRIO(0, "Proprio"),
    TERCEIRO(1, "Terceiro");

    private final Integer id;
    private final String descricao;

    TipoTransporte(Integer id, String descricao) {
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
