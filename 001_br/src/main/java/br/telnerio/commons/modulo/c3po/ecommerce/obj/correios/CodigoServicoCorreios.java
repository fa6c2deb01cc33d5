/*
 * Lists two service codes, each pairing a String id with a display text through the AbstractEnum
 * getters.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.correios;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum CodigoServicoCorreios implements AbstractEnum<String> {

    /**
     * Ids are Strings so the leading zero survives; stored as an Integer, "03220" would become
     * 3220.
     */
    SEDEX("03220", "SEDEX"),
    PAC("03298", "PAC");

    private final String id;
    private final String descricao;

    CodigoServicoCorreios(String id, String descricao) {
        this.id = id;
        this.descricao = descricao;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDescricao() {
        return descricao;
    }
}
