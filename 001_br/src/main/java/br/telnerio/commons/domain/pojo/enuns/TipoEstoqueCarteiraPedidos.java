/*
 * Holds a single constant, NENHUM with id 0, so values() has exactly one element and 0 is the only
 * id any instance carries.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum TipoEstoqueCarteiraPedidos implements AbstractEnum<Integer> {

    NENHUM(0, "Nenhum");

    private final Integer id;
    private final String descricao;

    TipoEstoqueCarteiraPedidos(Integer id, String descricao) {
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
