/*
 * Two capture channels, TEF with id 0 and POS with id 1, each with a description. getCodigo
 * returns the id unchanged.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum MeioCapturaConciflex implements AbstractEnum<Integer> {

    TEF(0, "Tef"),
    POS(1, "Pos");

    private final Integer id;
    private final String descricao;

    MeioCapturaConciflex(Integer id, String descricao) {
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
     * Returns the same value as getId, so POS yields 1 from either.
     */
    public Integer getCodigo() {
        return id;
    }
}
