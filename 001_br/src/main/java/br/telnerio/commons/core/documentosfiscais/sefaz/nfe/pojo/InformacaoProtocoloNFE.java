/*
 * Holds protocol info as an XStream-mapped bean with typed values. dhRecbto becomes a
 * LocalDateTime through XStreamLocalDateTimeConverter, and nProt becomes a Long, whereas
 * InformacaoProtocolo keeps both as text. It also carries a Signature child element mapped by the
 * Signature type.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo;

import br.telnerio.commons.core.documentosfiscais.common.pojo.Signature;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamEnumConverter;
import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamLocalDateTimeConverter;
import br.telnerio.commons.domain.pojo.enuns.TipoAmbienteNfe;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

import java.time.LocalDateTime;

public class InformacaoProtocoloNFE {
  /**
   * Id is written as an attribute named Id, not as a child element.
   */
  @XStreamAsAttribute
  @XStreamAlias("Id")
  private String id;

  @XStreamAlias("tpAmb")
  @XStreamConverter(XStreamEnumConverter.class)
  private TipoAmbienteNfe tipoAmbiente;

  @XStreamAlias("verAplic")
  private String versaoAplicativo;

  @XStreamAlias("chNFe")
  private String chave;

  /**
   * The dhRecbto text is parsed and written only by XStreamLocalDateTimeConverter, so its format
   * rules live there.
   */
  @XStreamAlias("dhRecbto")
  @XStreamConverter(XStreamLocalDateTimeConverter.class)
  private LocalDateTime dataRecebimento;

  /**
   * As a Long, nProt must hold digits that fit in 64 bits when parsed, and any leading zeros are
   * dropped when it is written back.
   */
  @XStreamAlias("nProt")
  private Long protocolo;

  /**
   * digVal is carried as opaque text; nothing here checks it against the document.
   */
  @XStreamAlias("digVal")
  private String digest;

  /**
   * cStat needs numeric text when parsed.
   */
  @XStreamAlias("cStat")
  private Integer codigoStatus;

  @XStreamAlias("xMotivo")
  private String descricaoStatus;

  /**
   * Message of the tax authority to the taxpayer (cMsg / xMsg), present only when the authority sends one.
   */
  @XStreamAlias("cMsg")
  private Integer codigoMensagem;

  @XStreamAlias("xMsg")
  private String mensagem;

  /**
   * Nested Signature element; when it is null, it is left out of the output.
   */
  @XStreamAlias("Signature")
  private Signature signature;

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

  public String getChave() {
    return chave;
  }

  public void setChave(String chave) {
    this.chave = chave;
  }

  public LocalDateTime getDataRecebimento() {
    return dataRecebimento;
  }

  public void setDataRecebimento(LocalDateTime dataRecebimento) {
    this.dataRecebimento = dataRecebimento;
  }

  public Long getProtocolo() {
    return protocolo;
  }

  public void setProtocolo(Long protocolo) {
    this.protocolo = protocolo;
  }

  public String getDigest() {
    return digest;
  }

  public void setDigest(String digest) {
    this.digest = digest;
  }

  public Integer getCodigoStatus() {
    return codigoStatus;
  }

  public void setCodigoStatus(Integer codigoStatus) {
    this.codigoStatus = codigoStatus;
  }

  public String getDescricaoStatus() {
    return descricaoStatus;
  }

  public Integer getCodigoMensagem() {
    return codigoMensagem;
  }

  public void setCodigoMensagem(Integer codigoMensagem) {
    this.codigoMensagem = codigoMensagem;
  }

  public String getMensagem() {
    return mensagem;
  }

  public void setMensagem(String mensagem) {
    this.mensagem = mensagem;
  }

  public void setDescricaoStatus(String descricaoStatus) {
    this.descricaoStatus = descricaoStatus;
  }

  public Signature getSignature() {
    return signature;
  }

  public void setSignature(Signature signature) {
    this.signature = signature;
  }

}
