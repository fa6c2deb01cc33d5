package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Billing document of the buyer as the platform returns it (document type and number).
 */
public class BillingInfo {

  @JsonProperty(value = "doc_type")
  private String tipoDocumento;

  @JsonProperty(value = "doc_number")
  private String numeroDocumento;

  public String getTipoDocumento() {
    return tipoDocumento;
  }

  public void setTipoDocumento(String tipoDocumento) {
    this.tipoDocumento = tipoDocumento;
  }

  public String getNumeroDocumento() {
    return numeroDocumento;
  }

  public void setNumeroDocumento(String numeroDocumento) {
    this.numeroDocumento = numeroDocumento;
  }
}
