/*
 * Envelope that sends one gallery entry under the JSON key "entry"; unlike the entry's own fields,
 * this field has no inclusion rule.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.imagem;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RequestImagemProdutoMagentoEcommerce {

    @JsonProperty(value = "entry")
    private ImagemProdutoMagentoEcommerce requisicao;


    public ImagemProdutoMagentoEcommerce getRequisicao() {
        return this.requisicao;
    }

    public void setRequisicao(ImagemProdutoMagentoEcommerce requisicao) {
        this.requisicao = requisicao;
    }
}
