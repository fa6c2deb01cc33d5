/*
 * Defines a single address status, INDISPONIVEL, with the text id "0"; no constant exists for any
 * other id, so callers must handle ids it does not cover.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoStatusEnderecoClienteEcommerceTrayCommerce implements AbstractEnum<String> {

    INDISPONIVEL("0", "Indisponivel");

    private final String id;
    private final String descricao;

    TipoStatusEnderecoClienteEcommerceTrayCommerce(String id, String descricao) {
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
