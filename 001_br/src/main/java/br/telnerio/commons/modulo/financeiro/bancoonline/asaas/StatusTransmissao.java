/*
 * Lists two transmission states, PENDENTE with id 0 and FALHA with id 1, exposed through the
 * AbstractEnum<Integer> id and description getters.
 */
package br.telnerio.commons.modulo.financeiro.bancoonline.asaas;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusTransmissao implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    FALHA(1, "Falha");

    private final Integer id;
    private final String descricao;

    StatusTransmissao(Integer id, String descricao) {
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
