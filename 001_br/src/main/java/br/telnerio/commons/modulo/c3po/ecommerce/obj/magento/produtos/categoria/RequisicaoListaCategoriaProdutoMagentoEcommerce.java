/*
 * Binds a category listing response: "items" fills the list of categories and "total_count" the
 * total that the response reports.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.produtos.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RequisicaoListaCategoriaProdutoMagentoEcommerce {

    @JsonProperty(value = "items")
    private List<CategoriaProdutoMagentoEcommerce> listaCategorias;
    @JsonProperty(value = "total_count")
    private int totalRegistros;

    public List<CategoriaProdutoMagentoEcommerce> getListaCategorias() {
        return this.listaCategorias;
    }

    public void setListaCategorias(List<CategoriaProdutoMagentoEcommerce> listaCategorias) {
        this.listaCategorias = listaCategorias;
    }


    public int getTotalRegistros() {
        return this.totalRegistros;
    }

    public void setTotalRegistros(int totalRegistros) {
        this.totalRegistros = totalRegistros;
    }
}
