/*
 * Enumerates stock movement kinds, each with a text id and a label returned through AbstractEnum.
 * FISICO, with id "0" and label "Fisico", is the only constant.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoMovimentaEstoqueMagazordEcommerce implements AbstractEnum<String> {

    FISICO("0", "Fisico");

    private final String id;
    private final String descricao;

    TipoMovimentaEstoqueMagazordEcommerce(String id, String descricao) {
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
