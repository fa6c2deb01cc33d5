/*
 * IP access list colours, white, black and gray, with Integer ids 0 to 2, each carrying a
 * descricao returned by the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TypeIpAccess implements AbstractEnum<Integer> {

    WHITE(0, "White"),
    BLACK(1, "Black"),
    GRAY(2, "Gray");

    private final Integer id;
    private final String descricao;

    TypeIpAccess(Integer id, String descricao) {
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
