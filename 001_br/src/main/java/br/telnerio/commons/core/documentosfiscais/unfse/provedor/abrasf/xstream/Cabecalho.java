/*
 * Maps the XStream element cabecalho. versao, xmlns and the two prefixed namespace declarations
 * are written as attributes of that element, while versaoDados carries no annotation and becomes a
 * child element.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.abrasf.xstream;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("cabecalho")
public class Cabecalho {

  public String getVersaoDados() {
    return versaoDados;
  }
  public void setVersaoDados(String value) {
    this.versaoDados = value;
  }
  @XStreamAsAttribute
  private String versao;

  public String getVersao() {
    return versao;
  }
  public void setVersao(String value) {
    this.versao = value;
  }

  @XStreamAsAttribute
  private String xmlns;

  public String getXmlns() {
    return xmlns;
  }
  public void setXmlns(String value) {
    this.xmlns = value;
  }

  /**
   * The alias makes XStream use the literal attribute name xmlns:xsd, which a Java field name
   * cannot contain.
   */
  @XStreamAsAttribute @XStreamAlias(value = "xmlns:xsd")
  private String xmlnsXsd;

  public String getXmlnsXsd() {
    return xmlnsXsd;
  }
  public void setXmlnsXsd(String value) {
    this.xmlnsXsd = value;
  }

  @XStreamAsAttribute @XStreamAlias(value = "xmlns:xsi")
  private String xmlnsXsi;

  public String getXmlnsXsi() {
    return xmlnsXsi;
  }
  public void setXmlnsXsi(String value) {
    this.xmlnsXsi = value;
  }

  /**
   * Declared after its accessors, which Java allows. Having no annotation, it maps to a child
   * element named versaoDados.
   */
  private String versaoDados;
}
