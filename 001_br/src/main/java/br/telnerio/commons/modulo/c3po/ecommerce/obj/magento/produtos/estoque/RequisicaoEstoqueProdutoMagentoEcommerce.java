/*
 * Wraps stock data under the JSON key "stockItem"; the field is package-private, so classes in
 * this package can reach it directly as well as through the accessors.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.estoque;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequisicaoEstoqueProdutoMagentoEcommerce {

    @JsonProperty(value = "stockItem")
    EstoqueProdutoMagentoEcommerce estoque;

    public EstoqueProdutoMagentoEcommerce getEstoque() {
        return this.estoque;
    }

    public void setEstoque(EstoqueProdutoMagentoEcommerce estoque) {
        this.estoque = estoque;
    }
}
