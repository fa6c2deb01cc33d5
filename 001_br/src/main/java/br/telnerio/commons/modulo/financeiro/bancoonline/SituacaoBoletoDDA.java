/*
 * Status filter for DDA slips; EM_ABERTO with id 0 is the only value, so it is the only status a
 * caller can pass.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum SituacaoBoletoDDA implements AbstractEnum<Integer> {

    EM_ABERTO(0, "Em aberto");

    private final Integer id;
    private final String descricao;

    SituacaoBoletoDDA(Integer id, String descricao) {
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
