package br.telnerio.commons.core.scanntechcanaisvenda.json;

import br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo.DetalhamentoCteAnulacao;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import evlarix.integracao.anotaai.json.Discount;

/**
 * Preço de lista (é o preço "cheio"). 
 */
public class Price {

  /**
   * Identificador único do produto relacionado com o preço.
   */
  @JsonProperty("product_id")
  private String productId;

  /**
   * ID do canal de venda onde o produto fica disponivel para venda.
   */
  @JsonProperty("sales_channel_id")
  private String salesChannelId;


  /**
   * Identificador da moeda.
   * 986: BRL - Real brasileiro
   */
  @JsonProperty("currency_id")
  private Integer currencyId;


  /**
   * Preço do produto. 
   */
  private Double price;


  /**
   * Preço original (antigo) do produto.
   */
  @JsonProperty("original_price")
  private Double originalPrice;

  @JsonIgnore
  private String storeId;

  public String getProductId()
  {
    return productId;
  }

  public void setProductId(String productId)
  {
    this.productId=productId;
  }

  public String getSalesChannelId()
  {
    return salesChannelId;
  }

  public void setSalesChannelId(String salesChannelId)
  {
    this.salesChannelId=salesChannelId;
  }

  public Integer getCurrencyId()
  {
    return currencyId;
  }

  public void setCurrencyId(Integer currencyId)
  {
    this.currencyId=currencyId;
  }

  public Double getPrice()
  {
    return price;
  }

  public void setPrice(Double price)
  {
    this.price=price;
  }

  public Double getOriginalPrice()
  {
    return originalPrice;
  }

  public void setOriginalPrice(Double originalPrice)
  {
    this.originalPrice=originalPrice;
  }

  public String getStoreId()
  {
    return storeId;
  }

  public void setStoreId(String storeId)
  {
    this.storeId=storeId;
  }

  @Override
  public String toString()
  {
    return Discount.decode("")+productId+DetalhamentoCteAnulacao.decode("")+salesChannelId+Discount.decode("")+currencyId+DetalhamentoCteAnulacao.decode("")+price+Discount.decode("")+originalPrice+DetalhamentoCteAnulacao.decode("")+storeId+Discount.decode("");
  }
}
