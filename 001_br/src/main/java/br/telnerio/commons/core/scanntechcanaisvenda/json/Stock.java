/*
 * Maps one stock record to and from JSON with snake_case keys. Each field has a plain getter and
 * setter, and none of them checks its value.
 */
package br.telnerio.commons.core.scanntechcanaisvenda.json;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDate;

/**
 * Saldo de estoque de um produto em um depósito, na data informada.
 */
public class Stock {

  @JsonProperty("product_id")
  private String productId;

  @JsonProperty("product_description")
  private String productDescription;

  @JsonProperty("date")
  @JsonFormat(pattern = "yyyy-MM-dd")
  private LocalDate date;

  private Double quantity;

  @JsonProperty("sales_channel_id")
  private String salesChannelId;

  /**
   * Depósito do saldo; vai na URL do envio, não no corpo.
   */
  @JsonIgnore
  private String warehouseId;

  public String getProductId() {
    return productId;
  }

  public void setProductId(String productId) {
    this.productId = productId;
  }

  public String getProductDescription() {
    return productDescription;
  }

  public void setProductDescription(String productDescription) {
    this.productDescription = productDescription;
  }

  public LocalDate getDate() {
    return date;
  }

  public void setDate(LocalDate date) {
    this.date = date;
  }

  public Double getQuantity() {
    return quantity;
  }

  public void setQuantity(Double quantity) {
    this.quantity = quantity;
  }

  public String getSalesChannelId() {
    return salesChannelId;
  }

  public void setSalesChannelId(String salesChannelId) {
    this.salesChannelId = salesChannelId;
  }

  public String getWarehouseId() {
    return warehouseId;
  }

  public void setWarehouseId(String warehouseId) {
    this.warehouseId = warehouseId;
  }
}
