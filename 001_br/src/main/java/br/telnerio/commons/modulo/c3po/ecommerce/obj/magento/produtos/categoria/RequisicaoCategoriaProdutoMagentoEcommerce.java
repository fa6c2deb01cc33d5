/*
 * Envelope that nests one category object under the JSON key "category", so the body carries this
 * wrapper rather than the bare category fields.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequisicaoCategoriaProdutoMagentoEcommerce {

    @JsonProperty(value = "category")
    private CategoriaProdutoMagentoEcommerce categoriaMagento;

    public CategoriaProdutoMagentoEcommerce getCategoriaMagento() {
        return this.categoriaMagento;
    }

    public void setCategoriaMagento(CategoriaProdutoMagentoEcommerce categoriaMagento) {
        this.categoriaMagento = categoriaMagento;
    }
}
