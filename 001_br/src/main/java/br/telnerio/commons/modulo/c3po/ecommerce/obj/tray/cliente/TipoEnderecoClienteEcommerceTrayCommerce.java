/*
 * Names the two address types, delivery with id "0" and billing with id "1", through the
 * AbstractEnum contract; the ids are text, so "1" and 1 do not match.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.tray.cliente;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoEnderecoClienteEcommerceTrayCommerce implements AbstractEnum<String> {

    ENTREGA("0", "Entrega"),
    COBRANCA("1", "Cobranca");

    private final String id;
    private final String descricao;

    TipoEnderecoClienteEcommerceTrayCommerce(String id, String descricao) {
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
