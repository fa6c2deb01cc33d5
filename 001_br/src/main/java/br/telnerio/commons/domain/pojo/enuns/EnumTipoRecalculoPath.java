/*
 * Picks which items a recalculation covers: all active (0), only zeroed (1) or only those with
 * movements (2).
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum EnumTipoRecalculoPath implements AbstractEnum<Integer> {

    TODOS_ATIVOS(0, "Todos ativos"),
    SOMENTE_ZERADOS(1, "Somente zerados"),
    SOMENTE_MOVIMENTOS(2, "Somente movimentos");

    private final Integer id;
    private final String descricao;

    EnumTipoRecalculoPath(Integer id, String descricao) {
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
