/*
 * Enumerates stock operation kinds, each with a text id and a label returned through AbstractEnum.
 * AJUSTE, with id "0" and label "Ajuste", is the only constant declared.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.estoque;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoOperacaoMovimentaEstoqueMagazordEcommerce implements AbstractEnum<String> {

    AJUSTE("0", "Ajuste");

    private final String id;
    private final String descricao;

    TipoOperacaoMovimentaEstoqueMagazordEcommerce(String id, String descricao) {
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
