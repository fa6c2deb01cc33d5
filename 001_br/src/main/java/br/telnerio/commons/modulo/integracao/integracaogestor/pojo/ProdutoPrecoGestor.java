/*
 * Holds a product code, a colour and one BigDecimal price, exposed through getters only; this
 * class has no setter or constructor to fill them.
 */
package br.telnerio.commons.modulo.integracao.integracaogestor.pojo;

import java.math.BigDecimal;
public class ProdutoPrecoGestor {
    private String cor;
    private BigDecimal preco1;
    private String produto;

    public String getCor() {
        return cor;
    }

    public BigDecimal getPreco1() {
        return preco1;
    }

    public String getProduto() {
        return produto;
    }
}
