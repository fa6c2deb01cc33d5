/*
 * Integer-keyed AbstractEnum with one constant, NORMAL, at id 0, whose id and descricao are fixed
 * in the constructor.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum VIM implements AbstractEnum<Integer> {

    NORMAL(0, "Normal");

    private final Integer id;
    private final String descricao;

    VIM(Integer id, String descricao) {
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
