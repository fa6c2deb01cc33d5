package br.telnerio.commons.core.scanntechcanaisvenda.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <pre>
 * Para marketplaces, os parâmetros content_product_id, content_product_barcode, content_product_description e content_quantity fazem com que 1 produto vire uma embalagem de 1 produto no Snackoel, os dois estão conectados porém estarão cadastrados individualmente.
 *
 * Caso o cliente só venda produtos por embalagem de n produtos, ou seja, não vende o item de forma única, não é necessário fornecer o atributo content_product_id, pois o Snackoel tratará os produtos somente como embalagem.
 * </pre>
 *
 */
public class Package {

  /**
   * Identificador do produto fornecido pelo cliente (SKU)
   */
  @JsonProperty("product_id")
  private String productId;


  /**
   * Código de Barras(EAN) do produto
   */
  @JsonProperty("product_barcode")
  private String productBarcode;


  /**
   * Descrição do produto
   */
  @JsonProperty("product_description")
  private String productDescription;


  /**
   * Identificador do produto fornecido pelo cliente (SKU)
   */
  @JsonProperty("content_product_id")
  private String contentProductId;


  /**
   * Código de Barras(EAN) do produto 
   */
  @JsonProperty("content_product_barcode")
  private String contentProductBarcode;


  /**
   * Descrição do produto
   */
  @JsonProperty("content_product_description")
  private String contentProductDescription;


  /**
   * Quantidade de produtos na embalagem
   */
  @JsonProperty("content_quantity")
  private Double contentQuantity;


  /**
   * Indica se o Snackoel deve inativar a embalagem nos casos em que tem mais de um produto configurado
   * como pai da embalagem de venda e o produto vendido individualmente ficou inativo, mas não tem essa informação nos outros pais configurados
   */
  @JsonIgnore
  private boolean inativaNoUnico;

  public String getProductId()
  {
    return productId;
  }

  public void setProductId(String productId)
  {
    this.productId=productId;
  }

  public String getProductBarcode()
  {
    return productBarcode;
  }

  public void setProductBarcode(String productBarcode)
  {
    this.productBarcode=productBarcode;
  }

  public String getProductDescription()
  {
    return productDescription;
  }

  public void setProductDescription(String productDescription)
  {
    this.productDescription=productDescription;
  }

  public String getContentProductId()
  {
    return contentProductId;
  }

  public void setContentProductId(String contentProductId)
  {
    this.contentProductId=contentProductId;
  }

  public String getContentProductBarcode()
  {
    return contentProductBarcode;
  }

  public void setContentProductBarcode(String contentProductBarcode)
  {
    this.contentProductBarcode=contentProductBarcode;
  }

  public String getContentProductDescription()
  {
    return contentProductDescription;
  }

  public void setContentProductDescription(String contentProductDescription)
  {
    this.contentProductDescription=contentProductDescription;
  }

  public Double getContentQuantity()
  {
    return contentQuantity;
  }

  public void setContentQuantity(Double contentQuantity)
  {
    this.contentQuantity=contentQuantity;
  }
}
