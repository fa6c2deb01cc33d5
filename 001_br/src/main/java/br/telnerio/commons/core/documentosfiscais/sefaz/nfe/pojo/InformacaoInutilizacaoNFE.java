/*
 * Carries the data of an NF-e inutilização as an XStream-mapped bean, with Id as an attribute and
 * every other field as a child element named by its alias. It holds the identifying values (state,
 * year, CNPJ, model, series and number range) alongside the status code, reason, receipt time and
 * protocol, so one type covers both. Nothing here is checked, and elements that are absent leave
 * their fields null.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoInutilizacaoNFE {

  @XStreamAlias("Id")
  @XStreamAsAttribute
  private String id;

  @XStreamAlias("tpAmb")
  @XStreamConverter(XStreamEnumConverter.class)
  private TipoAmbienteNfe tipoAmbiente;

  @XStreamAlias("verAplic")
  private String versaoAplicativo;

  /**
   * cStat is bound to Integer, so parsing needs numeric text in that element.
   */
  @XStreamAlias("cStat")
  private Integer codigoStatus;

  @XStreamAlias("xMotivo")
  private String descricaoMotivo;

  @XStreamAlias("cUF")
  private Integer codigoEstado;

  /**
   * Has no alias, so XStream uses the field name ano as the element name.
   */
  private Integer ano;

  /**
   * Unlike CNPJ in InformacaoEventoNFE, no converter is attached, so the string is written exactly
   * as it was set.
   */
  @XStreamAlias("CNPJ")
  private String cnpj;

  @XStreamAlias("mod")
  private Integer modelo;

  @XStreamAlias("serie")
  private Integer serie;

  /**
   * nNFIni and nNFFin bound the number range; nothing here checks that the initial number does not
   * exceed the final one.
   */
  @XStreamAlias("nNFIni")
  private Integer numeroInicial;

  @XStreamAlias("nNFFin")
  private Integer numeroFinal;

  /**
   * The dhRecbto text is parsed and written by XStreamLocalDateTimeConverter.
   */
  @XStreamAlias("dhRecbto")
  @XStreamConverter(XStreamLocalDateTimeConverter.class)
  private LocalDateTime dataRecebimento;

  /**
   * Kept as a String, unlike nProt in InformacaoProtocoloNFE, which is a Long.
   */
  @XStreamAlias("nProt")
  private String protocolo;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public TipoAmbienteNfe getTipoAmbiente() {
    return tipoAmbiente;
  }

  public void setTipoAmbiente(TipoAmbienteNfe tipoAmbiente) {
    this.tipoAmbiente = tipoAmbiente;
  }

  public String getVersaoAplicativo() {
    return versaoAplicativo;
  }

  public void setVersaoAplicativo(String versaoAplicativo) {
    this.versaoAplicativo = versaoAplicativo;
  }

  public Integer getCodigoStatus() {
    return codigoStatus;
  }

  public void setCodigoStatus(Integer codigoStatus) {
    this.codigoStatus = codigoStatus;
  }

  public String getDescricaoMotivo() {
    return descricaoMotivo;
  }

  public void setDescricaoMotivo(String descricaoMotivo) {
    this.descricaoMotivo = descricaoMotivo;
  }

  public Integer getCodigoEstado() {
    return codigoEstado;
  }

  public void setCodigoEstado(Integer codigoEstado) {
    this.codigoEstado = codigoEstado;
  }

  public Integer getAno() {
    return ano;
  }

  public void setAno(Integer ano) {
    this.ano = ano;
  }

  public String getCnpj() {
    return cnpj;
  }

  public void setCnpj(String cnpj) {
    this.cnpj = cnpj;
  }

  public Integer getModelo() {
    return modelo;
  }

  public void setModelo(Integer modelo) {
    this.modelo = modelo;
  }

  public Integer getSerie() {
    return serie;
  }

  public void setSerie(Integer serie) {
    this.serie = serie;
  }

  public Integer getNumeroInicial() {
    return numeroInicial;
  }

  public void setNumeroInicial(Integer numeroInicial) {
    this.numeroInicial = numeroInicial;
  }

  public Integer getNumeroFinal() {
    return numeroFinal;
  }

  public void setNumeroFinal(Integer numeroFinal) {
    this.numeroFinal = numeroFinal;
  }

  public LocalDateTime getDataRecebimento() {
    return dataRecebimento;
  }

  public void setDataRecebimento(LocalDateTime dataRecebimento) {
    this.dataRecebimento = dataRecebimento;
  }

  public String getProtocolo() {
    return protocolo;
  }

  public void setProtocolo(String protocolo) {
    this.protocolo = protocolo;
  }
}
