package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

public class StatusProdutoObjEcommerceWooCommerce {
    private String ativo;
    private String id;

    public String getAtivo() {
        return ativo;
    }

    public String getId() {
        return id;
    }
}
