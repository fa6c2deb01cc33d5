/*
 * Payment methods for a CIOT, CONTA_BANCARIA with id 0 and PIX with id 1, each exposing its id and
 * description through the AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.ciot;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum FormaPagamentoCiot implements AbstractEnum<Integer> {

    CONTA_BANCARIA(0, "Conta bancaria"),
    PIX(1, "Pix");

    private final Integer id;
    private final String descricao;

    FormaPagamentoCiot(Integer id, String descricao) {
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
