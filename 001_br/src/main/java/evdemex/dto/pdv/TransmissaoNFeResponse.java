/*
 * Carries the result of an NF-e transmission: a status, diagnostic text, and optional document
 * data such as PDF bytes, access key, number and series, protocol details and the authorized XML.
 * Each constructor fills only part of the fields, and the rest must be set through setters
 * afterwards.
 */
package evdemex.dto.pdv;

import br.telnerio.commons.domain.pojo.enuns.nfe.StatusNfePDV;

public class TransmissaoNFeResponse {
  private StatusNfePDV status;
  private String complemento;
  private String stackTrace;
  /**
   * The byte arrays are stored and returned as the same array without copying, so a caller that
   * modifies one alters this response.
   */
  private byte[] pdf;
  private String chaveAcesso;
  private String numeroNotaFiscal;
  private String serieNotaFiscal;
  private String version;
  /**
   * statusProtocolo is an Integer, so null means no protocol status was set.
   */
  private Integer statusProtocolo;
  private String mensagemProtocolo;
  private byte[] xmlAutorizada;
  
  /**
   * Leaves every field null, for building the response field by field through setters.
   */
  public TransmissaoNFeResponse() {

  }

  /**
   * Fills only status, complemento, stackTrace and version. The pdf, chaveAcesso, numeroNotaFiscal
   * and serieNotaFiscal stay null, as do the protocol fields and the XML.
   */
  public TransmissaoNFeResponse(StatusNfePDV status, String complemento, String stackTrace, String version) {
    this.status = status;
    this.complemento = complemento;
    this.stackTrace = stackTrace;
    this.version = version;
  }

  /**
   * Fills the document fields as well, but still leaves statusProtocolo, mensagemProtocolo and
   * xmlAutorizada null; the shown code assigns those only through their setters.
   */
  public TransmissaoNFeResponse(StatusNfePDV status, String complemento, String stackTrace, byte[] pdf, 
                                String chaveAcesso, String numeroNotaFiscal, String serieNotaFiscal, String version) {
    this.status = status;
    this.complemento = complemento;
    this.stackTrace = stackTrace;
    this.pdf = pdf;
    this.chaveAcesso = chaveAcesso;
    this.numeroNotaFiscal = numeroNotaFiscal;
    this.serieNotaFiscal = serieNotaFiscal;
    this.version = version;
  }

  public StatusNfePDV getStatus() {
    return status;
  }

  public void setStatus(StatusNfePDV status) {
    this.status = status;
  }

  public byte[] getPdf() {
    return pdf;
  }

  public void setPdf(byte[] pdf) {
    this.pdf = pdf;
  }

  public String getChaveAcesso() {
    return chaveAcesso;
  }

  public void setChaveAcesso(String chaveAcesso) {
    this.chaveAcesso = chaveAcesso;
  }

  public String getNumeroNotaFiscal() {
    return numeroNotaFiscal;
  }

  public void setNumeroNotaFiscal(String numeroNotaFiscal) {
    this.numeroNotaFiscal = numeroNotaFiscal;
  }

  public String getSerieNotaFiscal() {
    return serieNotaFiscal;
  }

  public void setSerieNotaFiscal(String serieNotaFiscal) {
    this.serieNotaFiscal = serieNotaFiscal;
  }

  public String getComplemento() {
    return complemento;
  }

  public void setComplemento(String complemento) {
    this.complemento = complemento;
  }

  public String getStackTrace() {
    return this.stackTrace;
  }

  public void setStackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }
  
  public byte[] getXmlAutorizada() {
    return xmlAutorizada;
  }

  public void setXmlAutorizada(byte[] xmlAutorizada) {
    this.xmlAutorizada = xmlAutorizada;
  }

  public Integer getStatusProtocolo() {
    return statusProtocolo;
  }

  public void setStatusProtocolo(Integer statusProtocolo) {
    this.statusProtocolo = statusProtocolo;
  }

  public String getMensagemProtocolo() {
    return mensagemProtocolo;
  }

  public void setMensagemProtocolo(String mensagemProtocolo) {
    this.mensagemProtocolo = mensagemProtocolo;
  }
}
