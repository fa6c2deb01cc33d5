/*
 * Describes a listing's shipping settings for JSON exchange: mode, free and other methods, pickup
 * flags, dimensions, tags, costs and logistic type, each omitted from output when null. Free
 * methods are held as ShippingFreeMethods entries, whose constructor fills in default rules. The
 * static unscramble helper reverses a XOR whose key comes from the calling class and method, so
 * the same input yields different output from different call sites.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Shipping {

    @JsonProperty("mode")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String mode;

    @JsonProperty("free_methods")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<ShippingFreeMethods> shippingFreeMethods;

    @JsonProperty("local_pick_up")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean localPickUp;


    @JsonProperty("free_shipping")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean freeShipping;

    @JsonProperty("methods")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<String> methods;


    /**
     * Typed as Object, so Jackson binds whatever JSON value arrives (object, string, number)
     * without a fixed structure.
     */
    @JsonProperty("dimensions")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Object dimensions;


    @JsonProperty("tags")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<String> tags;

    @JsonProperty("costs")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private List<ShippingCosts> costs;


    @JsonProperty("logistic_type")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private String logisticType;

    @JsonProperty("store_pick_up")
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean storePickUp;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Boolean getLocalPickUp() {
        return localPickUp;
    }

    public void setLocalPickUp(Boolean localPickUp) {
        this.localPickUp = localPickUp;
    }

    public Boolean getFreeShipping() {
        return freeShipping;
    }

    public void setFreeShipping(Boolean freeShipping) {
        this.freeShipping = freeShipping;
    }

    public List<String> getMethods() {
        return methods;
    }

    public void setMethods(List<String> methods) {
        this.methods = methods;
    }

    public Object getDimensions() {
        return dimensions;
    }

    public void setDimensions(Object dimensions) {
        this.dimensions = dimensions;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getLogisticType() {
        return logisticType;
    }

    public void setLogisticType(String logisticType) {
        this.logisticType = logisticType;
    }

    public Boolean getStorePickUp() {
        return storePickUp;
    }

    public void setStorePickUp(Boolean storePickUp) {
        this.storePickUp = storePickUp;
    }

    public List<ShippingCosts> getCosts() {
        return costs;
    }

    public void setCosts(List<ShippingCosts> costs) {
        this.costs = costs;
    }

    public List<ShippingFreeMethods> getShippingFreeMethods() {
        return shippingFreeMethods;
    }

    public void setShippingFreeMethods(List<ShippingFreeMethods> shippingFreeMethods) {
        this.shippingFreeMethods = shippingFreeMethods;
    }

    // The key is the calling class name followed by the calling method name; each pair of
    // characters, taken from the end, shares one key character and is XOR-ed with two fixed values.
    public static String unscramble(Object obj) {

        // Index 0 of a new throwable's trace is this method itself, so index 1 is the direct
        // caller; moving the call to another method or class changes the key and thus the result.
        StackTraceElement caller = new LinkageError().getStackTrace()[1];
        String key = new StringBuffer(caller.getMethodName()).insert(0, caller.getClassName()).toString();
        int lastKeyIndex = key.length() - 1;
        String original = (String) obj;
        char[] uncrypt = new char[original.length()];
        // k starts at the last key character and steps back once per pair of input characters,
        // wrapping to the end after it passes 0.
        int k = lastKeyIndex;
        for (int i = original.length() - 1; i >= 0; i--) {
            // Trace with key "xy" and four input characters: indices 3 and 2 both use 'y' (with
            // 19, then 23), k drops to 0, indices 1 and 0 use 'x', then k wraps; a fifth character
            // would shift every pairing by one.
            uncrypt[i] = (char) (19 ^ (original.charAt(i) ^ key.charAt(k)));
            // Breaking here stops an odd-length input from reading index -1; k is not advanced
            // after the last lone character.
            if (--i < 0) break;
            uncrypt[i] = (char) (23 ^ (original.charAt(i) ^ key.charAt(k)));
            if (--k < 0) k = lastKeyIndex;
        }
        return new String(uncrypt);
    }
}
