/*
 * Extension block of a configurable product: "configurable_product_options" lists the options the
 * product varies on, and "configurable_product_links" holds the numeric ids of its child products
 * as Long values. Either list stays null when its key is absent from the JSON that is read.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.extensao;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ExtensaoAtributoMagentoEcommerce {

    @JsonProperty(value = "configurable_product_options")
    private List<ConfiguracaoAdicionalProdutoMagentoEcommerce> configuracaoOpcional;
    @JsonProperty(value = "configurable_product_links")
    private List<Long> listaIdProdutoFilho;

    public List<ConfiguracaoAdicionalProdutoMagentoEcommerce> getConfiguracaoOpcional() {
        return this.configuracaoOpcional;
    }

    public void setConfiguracaoOpcional(List<ConfiguracaoAdicionalProdutoMagentoEcommerce> configuracaoOpcional) {
        this.configuracaoOpcional = configuracaoOpcional;
    }


    public List<Long> getListaIdProdutoFilho() {
        return this.listaIdProdutoFilho;
    }

    public void setListaIdProdutoFilho(List<Long> listaIdProdutoFilho) {
        this.listaIdProdutoFilho = listaIdProdutoFilho;
    }

}
