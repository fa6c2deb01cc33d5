/*
 * Enumerates a single job item state, PENDENTE with id 0, exposing that numeric id and its display
 * description through the AbstractEnum accessors.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusJobItem implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente");

    private final Integer id;
    private final String descricao;

    StatusJobItem(Integer id, String descricao) {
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
