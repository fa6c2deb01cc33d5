/*
 * Plain Jackson-mapped holder for a buyer's id, nickname, registration date, country and nested
 * city/state address.
 */
package br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.LocalDateTime;

public class CompradorMercadoLivre {

  /**
   * Integer, so an id above 2147483647 cannot be bound into this field.
   */
  @JsonProperty(value = "id")
  private Integer id;

  @JsonProperty(value = "nickname")
  private String nickName;

  /**
   * Jackson binds this java.time type only when the mapper has a java.time module registered; a
   * LocalDateTime keeps no zone or offset from the text.
   */
  @JsonProperty(value = "registration_date")
  private LocalDateTime dataRegistro;

  @JsonProperty(value = "country_id")
  private String idPais;

  @JsonProperty(value = "address")
  private EnderecoCompradorMercadoLivre endereco;

  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getNickName() {
    return nickName;
  }

  public void setNickName(String nickName) {
    this.nickName = nickName;
  }

  public LocalDateTime getDataRegistro() {
    return dataRegistro;
  }

  public void setDataRegistro(LocalDateTime dataRegistro) {
    this.dataRegistro = dataRegistro;
  }

  public String getIdPais() {
    return idPais;
  }

  public void setIdPais(String idPais) {
    this.idPais = idPais;
  }

  public EnderecoCompradorMercadoLivre getEndereco() {
    return endereco;
  }

  public void setEndereco(EnderecoCompradorMercadoLivre endereco) {
    this.endereco = endereco;
  }
}
