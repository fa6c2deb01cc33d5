/*
 * Buyer data that reuses every field of BillingInfo and adds the list of additional_info
 * type/value entries.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class Comprador extends BillingInfo {

  @JsonProperty(value = "additional_info")
  List<AdditionalInfo> listaAdditionalInfos;

  public List<AdditionalInfo> getListaAdditionalInfos() {
    return listaAdditionalInfos;
  }

  public void setListaAdditionalInfos(List<AdditionalInfo> listaAdditionalInfos) {
    this.listaAdditionalInfos = listaAdditionalInfos;
  }
}
