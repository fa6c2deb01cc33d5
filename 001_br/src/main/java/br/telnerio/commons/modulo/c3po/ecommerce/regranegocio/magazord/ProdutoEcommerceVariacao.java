package br.telnerio.commons.modulo.c3po.ecommerce.regranegocio.magazord;

public class ProdutoEcommerceVariacao {
    private String descricaoVariacao;

    public String getDescricaoVariacao() {
        return descricaoVariacao;
    }
}
