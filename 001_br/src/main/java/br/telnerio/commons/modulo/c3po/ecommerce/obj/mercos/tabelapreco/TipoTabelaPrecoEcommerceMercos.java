/*
 * Enumerates price-table types behind the AbstractEnum<String> interface, each constant carrying a
 * String id and a description; PRECO_LIVRE, with id "0", is its only constant.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.tabelapreco;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoTabelaPrecoEcommerceMercos implements AbstractEnum<String> {

    PRECO_LIVRE("0", "Preco livre");

    private final String id;
    private final String descricao;

    TipoTabelaPrecoEcommerceMercos(String id, String descricao) {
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
