/*
 * SMS providers, each with a fixed Integer id and a description exposed through AbstractEnum.
 */
package br.telnerio.commons.modulo.c3po.sms.enuns;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum EnumProvedorSMS implements AbstractEnum<Integer> {

    /**
     * Ids 0 and 1 are set explicitly here and are not taken from ordinal().
     */
    VTEL3(0, "Vtel3"),
    TISTAN(1, "Tistan");

    private final Integer id;
    private final String descricao;

    EnumProvedorSMS(Integer id, String descricao) {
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
