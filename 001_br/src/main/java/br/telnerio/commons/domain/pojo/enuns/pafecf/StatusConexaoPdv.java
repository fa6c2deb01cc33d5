/*
 * Tells whether a PDV is ONLINE (id 0) or OFFLINE (id 1), with descriptions through AbstractEnum.
 * StatusFechamentoPdv separately has its own PDV_OFFLINE state.
 */
package br.telnerio.commons.domain.pojo.enuns.pafecf;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusConexaoPdv implements AbstractEnum<Integer> {

    ONLINE(0, "Online"),
    OFFLINE(1, "Offline");

    private final Integer id;
    private final String descricao;

    StatusConexaoPdv(Integer id, String descricao) {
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
