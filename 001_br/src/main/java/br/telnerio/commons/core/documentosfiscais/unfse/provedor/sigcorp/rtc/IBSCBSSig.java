/*
 * A plain bean that XStream maps to and from an element named IBSCBS through the class alias.
 * Every setter stores the given reference as it is, including null. The nested values and totals
 * reuse return types from another package, so their XML shape follows those classes rather than
 * this one.
 */
package br.telnerio.commons.core.documentosfiscais.unfse.provedor.sigcorp.rtc;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSTotalRetorno;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.pojo.nfse.IBSCBSValoresRetorno;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.math.BigDecimal;

@XStreamAlias("IBSCBS")
public class IBSCBSSig {

  private String cLocalidadeIncid;
  private String xLocalidadeIncid;
  /**
   * Held as BigDecimal so the decimal value keeps its exact scale and avoids binary floating-point
   * rounding when it is read back out.
   */
  private BigDecimal pRedutor;
  private IBSCBSValoresRetorno valores;
  private IBSCBSTotalRetorno totCIBS;

  public String getcLocalidadeIncid() {
    return cLocalidadeIncid;
  }

  public void setcLocalidadeIncid(String cLocalidadeIncid) {
    this.cLocalidadeIncid = cLocalidadeIncid;
  }

  public String getxLocalidadeIncid() {
    return xLocalidadeIncid;
  }

  public void setxLocalidadeIncid(String xLocalidadeIncid) {
    this.xLocalidadeIncid = xLocalidadeIncid;
  }

  public BigDecimal getpRedutor() {
    return pRedutor;
  }

  public void setpRedutor(BigDecimal pRedutor) {
    this.pRedutor = pRedutor;
  }

  public IBSCBSValoresRetorno getValores() {
    return valores;
  }

  public void setValores(IBSCBSValoresRetorno valores) {
    this.valores = valores;
  }

  public IBSCBSTotalRetorno getTotCIBS() {
    return totCIBS;
  }

  public void setTotCIBS(IBSCBSTotalRetorno totCIBS) {
    this.totCIBS = totCIBS;
  }
}
