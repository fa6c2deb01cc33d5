/*
 * Cost calculation mode for the DRE: managerial DRE (id 0) or CMV (id 1), each with a description
 * returned through the AbstractEnum getters.
 */
package br.telnerio.commons.modulo.financeiro.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ModoCalculoCustoDRE implements AbstractEnum<Integer> {

    DRE_GERENCIAL(0, "Dre gerencial"),
    CMV(1, "Cmv");

    private final Integer id;
    private final String descricao;

    ModoCalculoCustoDRE(Integer id, String descricao) {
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
