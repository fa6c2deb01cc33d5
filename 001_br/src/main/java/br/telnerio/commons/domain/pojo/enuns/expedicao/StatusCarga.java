/*
 * Tracks a load's lifecycle and answers which actions each state allows: an open load can be
 * edited, deleted or closed, a closed one can be reopened or written off, and a written-off load
 * allows none.
 */
package br.telnerio.commons.domain.pojo.enuns.expedicao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusCarga implements AbstractEnum<Integer> {

    /**
     * BAIXADA has id 0 although no action leads out of it; ids follow declaration order, not
     * lifecycle order.
     */
    BAIXADA(0, "Baixada"),
    ABERTA(1, "Aberta"),
    FECHADA(2, "Fechada");

    private final Integer id;
    private final String descricao;

    StatusCarga(Integer id, String descricao) {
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

    public boolean isPodeAlterar() {
        return this == ABERTA;
    }

    public boolean isPodeAbrir() {
        return this == FECHADA;
    }

    public boolean isPodeExcluir() {
        return this == ABERTA;
    }

    public boolean isPodeBaixar() {
        return this == FECHADA;
    }

    public boolean isPodeFechar() {
        return this == ABERTA;
    }
}
