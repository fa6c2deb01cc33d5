/*
 * Pairs SUBSTITUTO with integer id 0 and SUBSTITUIDO with id 1, each holding a fixed label
 * returned through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoContribuinteST implements AbstractEnum<Integer> {

    SUBSTITUTO(0, "Substituto"),
    SUBSTITUIDO(1, "Substituido");

    private final Integer id;
    private final String descricao;

    TipoContribuinteST(Integer id, String descricao) {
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
