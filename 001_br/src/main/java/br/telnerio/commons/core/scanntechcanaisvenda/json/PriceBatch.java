/*
 * JSON body for the price upload, wrapping the list under the key prices.
 * HttpClientScanntechCanaisVenda sends it to a store's prices endpoint.
 */
package br.telnerio.commons.core.scanntechcanaisvenda.json;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class PriceBatch {

    /**
     * Preços do lote, todos da mesma loja
     */
    @JsonProperty("prices")
    private List<Price> prices = new ArrayList<>();

    /**
     * Starts as an empty list, not null. The setter can still replace it with null.
     */
    public List<Price> getPrices() {
        return prices;
    }

    public void setPrices(List<Price> prices) {
        this.prices = prices;
    }
}
