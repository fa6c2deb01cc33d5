/*
 * Two rounding modes identified by a one-letter String id, A or T, rather than an Integer, so
 * AbstractEnum is parameterised with String here.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum IAT implements AbstractEnum<String> {

    ARREDONDAMENTO("A", "Arredondamento"),
    TRUNCAMENTO("T", "Truncamento");

    private final String id;
    private final String descricao;

    IAT(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
