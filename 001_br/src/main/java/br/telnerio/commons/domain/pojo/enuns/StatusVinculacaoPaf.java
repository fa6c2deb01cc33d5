/*
 * Single-constant enum: NAO_INFORMADO with id 0, so getId always returns 0 and getDescricao always
 * returns its one description.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusVinculacaoPaf implements AbstractEnum<Integer> {

    NAO_INFORMADO(0, "Nao informado");

    private final Integer id;
    private final String descricao;

    StatusVinculacaoPaf(Integer id, String descricao) {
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
