/*
 * Chooses between rounding (0) and truncating (1) when a value is cut to fewer decimals.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumArredondaTrunca implements AbstractEnum<Integer> {

    ARREDONDA(0, "Arredonda"),
    TRUNCA(1, "Trunca");

    private final Integer id;
    private final String descricao;

    EnumArredondaTrunca(Integer id, String descricao) {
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
