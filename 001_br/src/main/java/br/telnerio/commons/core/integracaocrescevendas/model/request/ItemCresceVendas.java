/*
 * One product line in a JSON exchange: the code, category, subcategory, name, unit type, unit
 * value, quantity and total that are sent, plus two discount fields. The class-level NON_NULL
 * setting keeps unset fields out of the written JSON. The snake_case keys come from the
 * JsonProperty annotations on the fields. Both discount getters turn a missing value into zero, so
 * callers can add or compare discounts without null checks.
 */
package br.telnerio.commons.core.integracaocrescevendas.model.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * Produto de uma compra enviada a CresceVendas e, na resposta, o desconto concedido a ele
 * (discount_value no total do item, discount_item por unidade).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ItemCresceVendas {

    private String code;
    private String category;
    @JsonProperty("sub_category")
    private String subCategory;
    @JsonProperty("product_name")
    private String productName;
    @JsonProperty("unit_type")
    private String unitType;
    @JsonProperty("unit_value")
    private BigDecimal unitValue;
    private BigDecimal quantity;
    @JsonProperty("total_value")
    private BigDecimal totalValue;
    /**
     * The line discount, read from discount_value. Nothing in this class ties it to discountItem
     * or quantity, so no total is derived here.
     */
    @JsonProperty("discount_value")
    private BigDecimal discountValue;
    @JsonProperty("discount_item")
    private BigDecimal discountItem;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnitType() {
        return unitType;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public BigDecimal getUnitValue() {
        return unitValue;
    }

    public void setUnitValue(BigDecimal unitValue) {
        this.unitValue = unitValue;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getTotalValue() {
        return totalValue;
    }

    public void setTotalValue(BigDecimal totalValue) {
        this.totalValue = totalValue;
    }

    /**
     * Returns zero when the field is null. Jackson serializes through this getter, so a null
     * discount is written as 0 instead of being dropped by NON_NULL.
     */
    public BigDecimal getDiscountValue() {
        return discountValue != null ? discountValue : BigDecimal.ZERO;
    }

    public void setDiscountValue(BigDecimal discountValue) {
        this.discountValue = discountValue;
    }

    /**
     * Applies the same null-to-zero rule as getDiscountValue, so discount_item is always written,
     * as 0 when it is unset.
     */
    public BigDecimal getDiscountItem() {
        return discountItem != null ? discountItem : BigDecimal.ZERO;
    }

    public void setDiscountItem(BigDecimal discountItem) {
        this.discountItem = discountItem;
    }
}
