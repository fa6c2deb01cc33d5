/*
 * Holds one product derivation reduced to its EAN barcode, kept as a single text field.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes;

public class ProdutoDerivacaoSimplesEcommerceMagazord {
    private String ean;

    public String getEan() {
        return ean;
    }

    public void setEan(String ean) {
        this.ean = ean;
    }
}
