/*
 * Carries just a category id under the JSON key "id", bound by Jackson, with a getter and setter.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.woocommerce;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CategoriaProdutoEcommerceWoocommerce {

    @JsonProperty("id")
    private Long idCategoria;

    public Long getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(final Long idCategoria) {
        this.idCategoria = idCategoria;
    }
}
