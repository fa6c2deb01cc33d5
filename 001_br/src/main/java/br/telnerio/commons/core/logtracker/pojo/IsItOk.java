/*
 * Pairs a licence string with an Info object, either through the two-argument constructor or
 * through setters, and adds no logic of its own.
 */
package br.telnerio.commons.core.logtracker.pojo;

public class IsItOk {

  private Info info;

  private String licenca;

  public IsItOk() {
  }

  /**
   * Keeps the infoAnalitica reference itself, so later changes to that Info are seen through
   * getInfo.
   */
  public IsItOk(String licenca, Info infoAnalitica) {
    super();
    this.licenca = licenca;
    this.info = infoAnalitica;
  }

  /**
   * Retorna o info.
   * 
   * @return the info
   */
  public Info getInfo() {
    return info;
  }

  /**
   * Atualiza o info.
   * 
   * @param info
   *          the info to set
   */
  public void setInfo(Info info) {
    this.info = info;
  }

  /**
   * Retorna o licenca.
   * 
   * @return the licenca
   */
  public String getLicenca() {
    return licenca;
  }

  /**
   * Atualiza o licenca.
   * 
   * @param licenca
   *          the licenca to set
   */
  public void setLicenca(String licenca) {
    this.licenca = licenca;
  }

}
