/*
 * A plain address bean that XStream maps to an Endereco element through the class alias, with
 * every part of the address kept as text that is read and written through its own getter and
 * setter.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp.rtc;

import com.thoughtworks.xstream.annotations.XStreamAlias;

@XStreamAlias("Endereco")
public class TcEndereco2Sigcorp {

  /**
   * The fields start with a capital letter and the setter parameters do not, so each setter can
   * assign the field without this. and the parameter never shadows it.
   */
  private String Logradouro;
  private String Numero;
  private String Complemento;
  private String Bairro;
  /**
   * Postal code and municipality code are Strings rather than numbers, so leading zeros and any
   * formatting survive unchanged.
   */
  private String Cep;
  private String CodigoMunicipio;
  private String Uf;


  public String getNumero() {
    return Numero;
  }

  public void setNumero(String numero) {
    Numero = numero;
  }

  public String getComplemento() {
    return Complemento;
  }

  public void setComplemento(String complemento) {
    Complemento = complemento;
  }

  public String getBairro() {
    return Bairro;
  }

  public void setBairro(String bairro) {
    Bairro = bairro;
  }

  public String getCodigoMunicipio() {
    return CodigoMunicipio;
  }

  public void setCodigoMunicipio(String codigoMunicipio) {
    CodigoMunicipio = codigoMunicipio;
  }

  public String getUf() {
    return Uf;
  }

  public void setUf(String uf) {
    Uf = uf;
  }

  public String getCep() {
    return Cep;
  }

  public void setCep(String cep) {
    Cep = cep;
  }

  public String getLogradouro() {
    return Logradouro;
  }

  public void setLogradouro(String logradouro) {
    Logradouro = logradouro;
  }
}
