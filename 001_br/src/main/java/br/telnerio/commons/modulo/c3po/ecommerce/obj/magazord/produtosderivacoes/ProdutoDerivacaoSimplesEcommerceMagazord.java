package br.telnerio.commons.modulo.c3po.ecommerce.obj.magazord.produtosderivacoes;

import java.math.BigDecimal;
public class ProdutoDerivacaoSimplesEcommerceMagazord {
    private BigDecimal ean;

    public BigDecimal getEan() {
        return ean;
    }
}
