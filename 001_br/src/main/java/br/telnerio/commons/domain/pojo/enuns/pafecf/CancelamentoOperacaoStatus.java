/*
 * Gives the states of an operation's cancellation, PENDENTE through AUTORIZANDO, with explicit
 * Integer ids 0 to 4. AUTORIZANDO holds id 4 because ids are assigned explicitly, not taken from
 * ordinals.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CancelamentoOperacaoStatus implements AbstractEnum<Integer> {

    PENDENTE(0, "Pendente"),
    AUTORIZADO(1, "Autorizado"),
    REJEITADO(2, "Rejeitado"),
    ERRO(3, "Erro"),
    AUTORIZANDO(4, "Autorizando");

    private final Integer id;
    private final String descricao;

    CancelamentoOperacaoStatus(Integer id, String descricao) {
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
