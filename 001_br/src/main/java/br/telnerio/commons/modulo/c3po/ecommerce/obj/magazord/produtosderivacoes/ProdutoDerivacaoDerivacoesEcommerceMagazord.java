/*
 * Pairs a derivation id with its value. With no Jackson annotations, the JSON names follow the
 * getter and setter names.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes;

public class ProdutoDerivacaoDerivacoesEcommerceMagazord {

    private Long derivacao;

    private String valor;

    public Long getDerivacao() {
        return derivacao;
    }

    public void setDerivacao(Long derivacao) {
        this.derivacao = derivacao;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
