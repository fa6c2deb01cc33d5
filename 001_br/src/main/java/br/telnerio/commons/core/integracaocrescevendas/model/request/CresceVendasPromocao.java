/*
 * Builds a promotion payload for JSON: a name, start and end dates, the store registrations it
 * covers, and its product list, with override sent as a plain int. The product list starts as an
 * empty ArrayList, so addProduto can append right after construction. setProducts replaces that
 * list with whatever it is given.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public class CresceVendasPromocao {

    /**
     * This is a primitive int, so an override that was never set is sent as 0 rather than left
     * out.
     */
    @JsonProperty("override")
    private int override;

    @JsonProperty("name")
    private String name;

    @JsonProperty("start_date")
    private LocalDate startDate;

    @JsonProperty("end_date")
    private LocalDate endDate;

    /**
     * This array stays null until it is set, unlike products. The class has no JsonInclude, so an
     * unset array is written as null.
     */
    @JsonProperty("store_registrations")
    private String[] storeRegistrations;

    @JsonProperty("products")
    private List<CresceVendasPromocaoProduto> products = new ArrayList<>();

    public int getOverride() {
        return override;
    }

    public void setOverride(int override) {
        this.override = override;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public void setStartDate(LocalDate startDate) {
        this.startDate = startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public void setEndDate(LocalDate endDate) {
        this.endDate = endDate;
    }

    public String[] getStoreRegistrations() {
        return storeRegistrations;
    }

    public void setStoreRegistrations(String[] storeRegistrations) {
        this.storeRegistrations = storeRegistrations;
    }

    public List<CresceVendasPromocaoProduto> getProducts() {
        return products;
    }

    public void setProducts(List<CresceVendasPromocaoProduto> products) {
        this.products = products;
    }

    /**
     * Appends to whatever list products holds now. If setProducts was given null, this throws
     * NullPointerException. If it was given an unmodifiable list, this throws
     * UnsupportedOperationException.
     */
    public void addProduto(CresceVendasPromocaoProduto produto) {
        this.products.add(produto);
    }
}
