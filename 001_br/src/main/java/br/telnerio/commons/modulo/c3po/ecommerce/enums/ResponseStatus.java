/*
 * Three outcome codes, OK as 0, ERR as 1 and NOK as 2, each with a short description.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.enums;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum ResponseStatus implements AbstractEnum<Integer> {

    OK(0, "Ok"),
    ERR(1, "Err"),
    NOK(2, "Nok");

    private final Integer id;
    private final String descricao;

    ResponseStatus(Integer id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    /**
     * Gives the numeric code, so ERR.getId() returns 1.
     */
    @Override
    public Integer getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
