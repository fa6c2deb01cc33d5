/*
 * Lists the states of a container record, closed, open or reversed, with numeric ids 0 to 2 and
 * display labels served through the shared enum contract.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusVasilhame implements AbstractEnum<Integer> {

    FECHADO(0, "Fechado"),
    ABERTO(1, "Aberto"),
    ESTORNADO(2, "Estornado");

    private final Integer id;
    private final String descricao;

    StatusVasilhame(Integer id, String descricao) {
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
