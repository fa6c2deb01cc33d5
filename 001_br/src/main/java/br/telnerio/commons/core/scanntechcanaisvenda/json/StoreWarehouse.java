/*
 * Maps one warehouse of a store to and from JSON under the keys id, description and store_id. It
 * has plain getters and setters and checks nothing.
 */
package br.telnerio.commons.core.scanntechcanaisvenda.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public class StoreWarehouse {

    @JsonProperty("id")
    private String id;

    @JsonProperty("description")
    private String description;

    @JsonProperty("store_id")
    private String storeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
