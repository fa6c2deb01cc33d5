/*
 * Binds the Magento "value_index" JSON key to a boxed Long, which stays null when the key is
 * absent.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.magento;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ValueIndexMagentoEcommerce {

    @JsonProperty("value_index")
    private Long valorIndice;

    public Long getValorIndice() {
        return valorIndice;
    }

    public void setValorIndice(Long valorIndice) {
        this.valorIndice = valorIndice;
    }
}
