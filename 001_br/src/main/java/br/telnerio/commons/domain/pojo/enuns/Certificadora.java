/*
 * Certifier choices with ids 0 and 1. NENHUM, id 1, stands for no certifier.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum Certificadora implements AbstractEnum<Integer> {

    GFSIS(0, "Gfsis"),
    NENHUM(1, "Nenhum");

    private final Integer id;
    private final String descricao;

    Certificadora(Integer id, String descricao) {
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
