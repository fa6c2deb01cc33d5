/*
 * Holds a single status, EM_EXECUCAO with id 0, and its description. getCodigo returns the same
 * Integer as getId.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConciliacaoConciflex implements AbstractEnum<Integer> {

    EM_EXECUCAO(0, "Em execucao");

    private final Integer id;
    private final String descricao;

    StatusConciliacaoConciflex(Integer id, String descricao) {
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

    /**
     * An alias of getId; for EM_EXECUCAO both give 0.
     */
    public Integer getCodigo() {
        return id;
    }
}
