/*
 * Enumerates campaign types with String ids. Only SELLER_CAMPAIGN exists, with id "0", so a lookup
 * must compare text and not the integer 0.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.promocao;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum TipoCamapanhaMercadoLivre implements AbstractEnum<String> {

    SELLER_CAMPAIGN("0", "Seller campaign");

    private final String id;
    private final String descricao;

    TipoCamapanhaMercadoLivre(String id, String descricao) {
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
