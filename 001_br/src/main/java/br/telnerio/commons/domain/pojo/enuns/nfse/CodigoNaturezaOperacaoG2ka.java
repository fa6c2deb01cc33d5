/*
 * Declares no constants, so values() returns an empty array. The constructor, fields and getters
 * only give it the integer-id and label shape of the other AbstractEnum types.
 */
package br.telnerio.commons.domain.pojo.enuns.nfse;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodigoNaturezaOperacaoG2ka implements AbstractEnum<Integer> {

;

    private final Integer id;
    private final String descricao;

    CodigoNaturezaOperacaoG2ka(Integer id, String descricao) {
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
