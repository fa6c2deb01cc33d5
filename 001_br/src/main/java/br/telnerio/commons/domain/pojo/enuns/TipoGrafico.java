/*
 * Chart kinds with ids 0 to 3: column, pie, line and horizontal column, each with a display text.
 * Because the ids are explicit, reordering the constants would not change them.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoGrafico implements AbstractEnum<Integer> {

    COLUNA(0, "Coluna"),
    PIZZA(1, "Pizza"),
    LINHA(2, "Linha"),
    COLUNA_HORIZONTAL(3, "Coluna horizontal");

    private final Integer id;
    private final String descricao;

    TipoGrafico(Integer id, String descricao) {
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
