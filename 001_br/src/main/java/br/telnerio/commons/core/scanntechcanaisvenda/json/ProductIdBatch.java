/*
 * Carries a batch of product codes in JSON under the key product_ids. The list starts empty rather
 * than null, but setProductIds may replace it with any list, null included.
 */
package br.telnerio.commons.core.scanntechcanaisvenda.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ProductIdBatch {

    /**
     * Códigos dos produtos do lote
     */
    @JsonProperty("product_ids")
    private List<String> productIds = new ArrayList<>();

    public List<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<String> productIds) {
        this.productIds = productIds;
    }
}
