/*
 * Lists batch selection methods for stock, UEPS, MANUAL and PEPS, each with an id from 0 to 2 and
 * a description; MANUAL has id 1.
 */
package br.telnerio.commons.domain.pojo.enuns.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MetodoLote implements AbstractEnum<Integer> {

    UEPS(0, "Ueps"),
    MANUAL(1, "Manual"),
    PEPS(2, "Peps");

    private final Integer id;
    private final String descricao;

    MetodoLote(Integer id, String descricao) {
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
