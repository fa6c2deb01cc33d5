/*
 * Four PDV kinds with ids 0 to 3 in declaration order, each with a description exposed by the
 * AbstractEnum getters.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoPdv implements AbstractEnum<Integer> {

    SELFCHECKOUT(0, "Selfcheckout"),
    MOBILE_POS(1, "Mobile pos"),
    DESKTOP(2, "Desktop"),
    RETAGUARDA(3, "Retaguarda");

    /**
     * Final, assigned once by the constructor.
     */
    private final Integer id;
    private final String descricao;

    TipoPdv(Integer id, String descricao) {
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
