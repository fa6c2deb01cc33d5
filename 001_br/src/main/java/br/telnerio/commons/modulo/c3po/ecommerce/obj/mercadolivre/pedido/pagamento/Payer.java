package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento;

public class Payer {
    private String phone;

    public String getPhone() {
        return phone;
    }
}
