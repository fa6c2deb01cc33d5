package br.telnerio.commons.modulo.c3po.ecommerce.obj.nuvemshop.categoria;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Category as returned by the commerce: the sent fields plus the id it was given.
 */
public class CategoriaCommerceNovemShopEcommerce extends RetornoCategoriaCommerceNuvemShopEcommerce {

    @JsonProperty("id")
    private Long idCategoria;

    public Long getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(Long idCategoria) {
        this.idCategoria = idCategoria;
    }
}
