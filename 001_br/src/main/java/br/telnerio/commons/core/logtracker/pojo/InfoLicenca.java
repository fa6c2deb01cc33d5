/*
 * Describes one licence as a Serializable bean: company name and CNPJ, installation key, licence
 * text, activation and expiry dates, current version and build, a CPF variation, a combo display
 * name, a situation string, base and avancado flags, and an identificador. Apart from accessors,
 * its only behavior is toString, which yields the licence text, so anywhere that renders the
 * object as text shows that value. Info holds a list of these.
 */
package br.telnerio.commons.core.logtracker.pojo;

import java.io.Serializable;
import java.time.LocalDate;

public class InfoLicenca implements Serializable {

  /**
   * Fixed at 1, so serialized streams stay readable across member additions as long as this value
   * is unchanged; incompatible field type changes still fail when a stream is read.
   */
  public static final long serialVersionUID = 1L;

  /**
   * Leaves references null and both flags false; fields are filled through setters.
   */
  public InfoLicenca() {
  }

  private String razaoSocial;

  private String cnpj;

  private String chaveInstalacao;

  private String licenca;

  /**
   * LocalDate holds only a calendar date, with no time or zone, and is itself serializable.
   */
  private LocalDate ativacao;

  private String versaoAutal;

  private String buildAtual;

  /**
   * Nothing in this class compares or formats it; a null expiry is simply kept as null.
   */
  private LocalDate vencimento;

  private String variacaoCPF;

  private String nomeLicencaCombo;

  private String situacao;

  /**
   * Primitive flags default to false, so a flag that was never set reads the same as one that was
   * explicitly cleared.
   */
  private boolean base;

  private boolean avancado;

  /**
   * This is separate from cnpj and licenca; nothing here ties it to them or checks its format.
   */
  private String identificadorLicenca;

  /**
   * Retorna o razaoSocial.
   * 
   * @return the razaoSocial
   */
  public String getRazaoSocial() {
    return razaoSocial;
  }

  /**
   * Atualiza o razaoSocial.
   * 
   * @param razaoSocial
   *          the razaoSocial to set
   */
  public void setRazaoSocial(String razaoSocial) {
    this.razaoSocial = razaoSocial;
  }

  /**
   * Retorna o cnpj.
   * 
   * @return the cnpj
   */
  public String getCnpj() {
    return cnpj;
  }

  /**
   * Atualiza o cnpj.
   * 
   * @param cnpj
   *          the cnpj to set
   */
  public void setCnpj(String cnpj) {
    this.cnpj = cnpj;
  }

  /**
   * Retorna o chaveInstalacao.
   * 
   * @return the chaveInstalacao
   */
  public String getChaveInstalacao() {
    return chaveInstalacao;
  }

  /**
   * Atualiza o chaveInstalacao.
   * 
   * @param chaveInstalacao
   *          the chaveInstalacao to set
   */
  public void setChaveInstalacao(String chaveInstalacao) {
    this.chaveInstalacao = chaveInstalacao;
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

  /**
   * Retorna o ativacao.
   * 
   * @return the ativacao
   */
  public LocalDate getAtivacao() {
    return ativacao;
  }

  /**
   * Atualiza o ativacao.
   * 
   * @param ativacao
   *          the ativacao to set
   */
  public void setAtivacao(LocalDate ativacao) {
    this.ativacao = ativacao;
  }

  /**
   * Retorna o versaoAutal.
   * 
   * @return the versaoAutal
   */
  public String getVersaoAutal() {
    return versaoAutal;
  }

  /**
   * Atualiza o versaoAutal.
   * 
   * @param versaoAutal
   *          the versaoAutal to set
   */
  public void setVersaoAtual(String versaoAutal) {
    // The setter is named setVersaoAtual but the getter is getVersaoAutal, so JavaBeans-style
    // introspection reports a write-only versaoAtual and a read-only versaoAutal; renaming either
    // one changes which property name bindings see.
    this.versaoAutal = versaoAutal;
  }

  /**
   * Retorna o buildAtual.
   * 
   * @return the buildAtual
   */
  public String getBuildAtual() {
    return buildAtual;
  }

  /**
   * Atualiza o buildAtual.
   * 
   * @param buildAtual
   *          the buildAtual to set
   */
  public void setBuildAtual(String buildAtual) {
    this.buildAtual = buildAtual;
  }

  /**
   * Retorna o vencimento.
   * 
   * @return the vencimento
   */
  public LocalDate getVencimento() {
    return vencimento;
  }

  /**
   * Atualiza o vencimento.
   * 
   * @param vencimento
   *          the vencimento to set
   */
  public void setVencimento(LocalDate vencimento) {
    this.vencimento = vencimento;
  }

  /**
   * Retorna o variacaoCPF.
   * 
   * @return the variacaoCPF
   */
  public String getVariacaoCPF() {
    return variacaoCPF;
  }

  /**
   * Atualiza o variacaoCPF.
   * 
   * @param variacaoCPF
   *          the variacaoCPF to set
   */
  public void setVariacaoCPF(String variacaoCPF) {
    this.variacaoCPF = variacaoCPF;
  }

  /**
   * Returns licenca unchanged, so the result is null while no licence text is set; two objects
   * with the same licenca print alike without being equal, since equals is not overridden.
   */
  @Override
  public String toString() {
    return this.licenca;
  }

  /**
   * Retorna o nomeLicencaCombo.
   * 
   * @return the nomeLicencaCombo
   */
  public String getNomeLicencaCombo() {
    return nomeLicencaCombo;
  }

  /**
   * Atualiza o nomeLicencaCombo.
   * 
   * @param nomeLicencaCombo
   *          the nomeLicencaCombo to set
   */
  public void setNomeLicencaCombo(String nomeLicencaCombo) {
    this.nomeLicencaCombo = nomeLicencaCombo;
  }

  /**
   * Retorna o situacao.
   * 
   * @return the situacao
   */
  public String getSituacao() {
    return situacao;
  }

  /**
   * Atualiza o situacao.
   * 
   * @param situacao
   *          the situacao to set
   */
  public void setSituacao(String situacao) {
    this.situacao = situacao;
  }

  /**
   * Retorna o base.
   * 
   * @return the base
   */
  public boolean isBase() {
    return base;
  }

  /**
   * Atualiza o base.
   * 
   * @param base
   *          the base to set
   */
  public void setBase(boolean base) {
    this.base = base;
  }

  /**
   * Retorna o avancado.
   * 
   * @return the avancado
   */
  public boolean isAvancado() {
    return avancado;
  }

  /**
   * Atualiza o avancado.
   * 
   * @param avancado
   *          the avancado to set
   */
  public void setAvancado(boolean avancado) {
    this.avancado = avancado;
  }

  /**
   * Retorna o identificadorLicenca.
   * 
   * @return the identificadorLicenca
   */
  public String getIdentificadorLicenca() {
    return identificadorLicenca;
  }

  /**
   * Atualiza o identificadorLicenca.
   * 
   * @param identificadorLicenca
   *          the identificadorLicenca to set
   */
  public void setIdentificadorLicenca(String identificadorLicenca) {
    this.identificadorLicenca = identificadorLicenca;

  }

}
