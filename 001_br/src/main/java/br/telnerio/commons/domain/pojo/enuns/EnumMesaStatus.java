/*
 * Holds table states, with one constant, BLOQUEADA, whose id is 0.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumMesaStatus implements AbstractEnum<Integer> {

    BLOQUEADA(0, "Bloqueada");

    private final Integer id;
    private final String descricao;

    EnumMesaStatus(Integer id, String descricao) {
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
