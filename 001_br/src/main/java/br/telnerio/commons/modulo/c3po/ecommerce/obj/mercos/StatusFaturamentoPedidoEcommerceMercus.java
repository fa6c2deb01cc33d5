/*
 * A billing status keyed by String ids. The single value FATURADO uses id "0", so a match depends
 * on the text "0" and not on a number.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos;

import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

public enum StatusFaturamentoPedidoEcommerceMercus implements AbstractEnum<String> {

    FATURADO("0", "Faturado");

    private final String id;
    private final String descricao;

    StatusFaturamentoPedidoEcommerceMercus(String id, String descricao) {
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
