/*
 * Holds one entry type, AJUSTE_DEBITO with id 0, and its description. getCodigo returns the id.
 */
package br.telnerio.commons.modulo.financeiro.conciliacaorecebimento.conciflex.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoLancamentoConciflex implements AbstractEnum<Integer> {

    AJUSTE_DEBITO(0, "Ajuste debito");

    private final Integer id;
    private final String descricao;

    TipoLancamentoConciflex(Integer id, String descricao) {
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
     * Returns the same Integer as getId; AJUSTE_DEBITO yields 0.
     */
    public Integer getCodigo() {
        return id;
    }
}
