package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.entrega;

public class Country {
    private String id;

    public String getId() {
        return id;
    }
}
