/*
 * Enumerates a single city state, ABERTA with id 0, exposing that numeric id and its display
 * description through the AbstractEnum accessors.
 */
package br.telnerio.commons.domain.pojo.enuns;

public enum StatusCidade implements AbstractEnum<Integer> {

    ABERTA(0, "Aberta");

    private final Integer id;
    private final String descricao;

    StatusCidade(Integer id, String descricao) {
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
