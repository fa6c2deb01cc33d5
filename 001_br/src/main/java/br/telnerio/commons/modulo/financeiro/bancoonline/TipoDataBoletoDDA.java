/*
 * Selects which date a DDA slip search is based on; VENCIMENTO with id 0 is the only value, so the
 * due date is the only selectable kind.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoDataBoletoDDA implements AbstractEnum<Integer> {

    VENCIMENTO(0, "Vencimento");

    private final Integer id;
    private final String descricao;

    TipoDataBoletoDDA(Integer id, String descricao) {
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
