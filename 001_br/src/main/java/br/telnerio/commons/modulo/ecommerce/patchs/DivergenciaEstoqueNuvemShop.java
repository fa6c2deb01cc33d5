/*
 * Holds one stock mismatch: a product as returned from NuvemShop, paired with the stock quantity
 * the system records for it. The class is package-private, so only classes in this package can use
 * it.
 */
package br.telnerio.commons.modulo.ecommerce.patchs;

import br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.produto.RetornoProdutoCommerceNuvemShopEcommerce;

import java.math.BigDecimal;

class DivergenciaEstoqueNuvemShop
{

    private RetornoProdutoCommerceNuvemShopEcommerce produtoNuvem;
    private BigDecimal estoqueSistema;

    public RetornoProdutoCommerceNuvemShopEcommerce getProdutoNuvem()
    {
        return produtoNuvem;
    }

    public void setProdutoNuvem( RetornoProdutoCommerceNuvemShopEcommerce produtoNuvem )
    {
        this.produtoNuvem = produtoNuvem;
    }

    public BigDecimal getEstoqueSistema()
    {
        return estoqueSistema;
    }

    public void setEstoqueSistema( BigDecimal estoqueSistema )
    {
        this.estoqueSistema = estoqueSistema;
    }

}
