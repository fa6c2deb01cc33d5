/*
 * Gathers machine, network, system version and build, database, CNPJ and licence details into one
 * Serializable bean, along with lists of InfoFilial and InfoLicenca and an identificador. It has
 * no behavior beyond accessors. Every field starts null after the no-argument constructor and
 * afterwards holds whatever reference its setter received. IsItOk carries one of these next to a
 * licence string.
 */
package br.telnerio.commons.core.logtracker.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members; adding,
 * removing or retyping a field or accessor changes it, and streams written before the change no
 * longer deserialize.
 */
public class Info implements Serializable {

  private String nomeMaquina;

  private String ip;

  private String enderecoMAC;

  private String versaoSistema;

  private String buildSistema;

  private String compilacaoSistema;

  private String versaoEvdemex;

  private String enderecoServidorBaseDados;

  private String nomeBaseDados;

  private String cnpj;

  /**
   * This is an Integer, so it may be null; unboxing it into an int without a check throws
   * NullPointerException.
   */
  private Integer numeroUsuariosLicenca;

  /**
   * Serializing an Info also serializes this list and every element, so at that moment the list
   * and its InfoFilial elements must be serializable or writing fails.
   */
  private List<InfoFilial> filiais;

  /**
   * The elements are InfoLicenca, which implements Serializable, so they are written along with
   * this object.
   */
  private List<InfoLicenca> licencas;

  /**
   * This is a plain string with no format enforced here; equals and hashCode are not overridden,
   * so two Info objects with equal fields are still distinct.
   */
  private String identificador;

  /**
   * Leaves every field null; callers fill the bean through setters.
   */
  public Info() {
  }

  /**
   * Retorna o nomeMaquina.
   * 
   * @return the nomeMaquina
   */
  public String getNomeMaquina() {
    return nomeMaquina;
  }

  /**
   * Atualiza o nomeMaquina.
   * 
   * @param nomeMaquina
   *          the nomeMaquina to set
   */
  public void setNomeMaquina(String nomeMaquina) {
    this.nomeMaquina = nomeMaquina;
  }

  /**
   * Retorna o ip.
   * 
   * @return the ip
   */
  public String getIp() {
    return ip;
  }

  /**
   * Atualiza o ip.
   * 
   * @param ip
   *          the ip to set
   */
  public void setIp(String ip) {
    this.ip = ip;
  }

  /**
   * Retorna o enderecoMAC.
   * 
   * @return the enderecoMAC
   */
  public String getEnderecoMAC() {
    return enderecoMAC;
  }

  /**
   * Atualiza o enderecoMAC.
   * 
   * @param enderecoMAC
   *          the enderecoMAC to set
   */
  public void setEnderecoMAC(String enderecoMAC) {
    this.enderecoMAC = enderecoMAC;
  }

  /**
   * Retorna o versaoSistema.
   * 
   * @return the versaoSistema
   */
  public String getVersaoSistema() {
    return versaoSistema;
  }

  /**
   * Atualiza o versaoSistema.
   * 
   * @param versaoSistema
   *          the versaoSistema to set
   */
  public void setVersaoSistema(String versaoSistema) {
    this.versaoSistema = versaoSistema;
  }

  /**
   * Retorna o buildSistema.
   * 
   * @return the buildSistema
   */
  public String getBuildSistema() {
    return buildSistema;
  }

  /**
   * Atualiza o buildSistema.
   * 
   * @param buildSistema
   *          the buildSistema to set
   */
  public void setBuildSistema(String buildSistema) {
    this.buildSistema = buildSistema;
  }

  /**
   * Retorna o compilacaoSistema.
   * 
   * @return the compilacaoSistema
   */
  public String getCompilacaoSistema() {
    return compilacaoSistema;
  }

  /**
   * Atualiza o compilacaoSistema.
   * 
   * @param compilacaoSistema
   *          the compilacaoSistema to set
   */
  public void setCompilacaoSistema(String compilacaoSistema) {
    this.compilacaoSistema = compilacaoSistema;
  }

  /**
   * Retorna o enderecoServidorBaseDados.
   * 
   * @return the enderecoServidorBaseDados
   */
  public String getEnderecoServidorBaseDados() {
    return enderecoServidorBaseDados;
  }

  /**
   * Atualiza o enderecoServidorBaseDados.
   * 
   * @param enderecoServidorBaseDados
   *          the enderecoServidorBaseDados to set
   */
  public void setEnderecoServidorBaseDados(String enderecoServidorBaseDados) {
    this.enderecoServidorBaseDados = enderecoServidorBaseDados;
  }

  /**
   * Retorna o nomeBaseDados.
   * 
   * @return the nomeBaseDados
   */
  public String getNomeBaseDados() {
    return nomeBaseDados;
  }

  /**
   * Atualiza o nomeBaseDados.
   * 
   * @param nomeBaseDados
   *          the nomeBaseDados to set
   */
  public void setNomeBaseDados(String nomeBaseDados) {
    this.nomeBaseDados = nomeBaseDados;
  }

  /**
   * Retorna o numeroUsuariosLicenca.
   * 
   * @return the numeroUsuariosLicenca
   */
  public Integer getNumeroUsuariosLicenca() {
    return numeroUsuariosLicenca;
  }

  /**
   * Atualiza o numeroUsuariosLicenca.
   * 
   * @param numeroUsuariosLicenca
   *          the numeroUsuariosLicenca to set
   */
  public void setNumeroUsuariosLicenca(Integer numeroUsuariosLicenca) {
    this.numeroUsuariosLicenca = numeroUsuariosLicenca;
  }

  /**
   * Retorna o filiais.
   * 
   * @return the filiais
   */
  public List<InfoFilial> getFiliais() {
    // Returns the stored list itself, which is null if setFiliais was never called.
    return filiais;
  }

  /**
   * Atualiza o filiais.
   * 
   * @param filiais
   *          the filiais to set
   */
  public void setFiliais(List<InfoFilial> filiais) {
    // Stores the caller's list reference without copying it, so later changes to that list show
    // through getFiliais.
    this.filiais = filiais;
  }

  /**
   * Retorna o licencas.
   * 
   * @return the licencas
   */
  public List<InfoLicenca> getLicencas() {
    return licencas;
  }

  /**
   * Atualiza o licencas.
   * 
   * @param licencas
   *          the licencas to set
   */
  public void setLicencas(List<InfoLicenca> licencas) {
    // As with filiais, the reference is kept as given and getLicencas returns that same list, so a
    // null passed here stays null for readers.
    this.licencas = licencas;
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
   * Retorna o versaoEvdemex.
   * 
   * @return the versaoEvdemex
   */
  public String getVersaoEvdemex() {
    return versaoEvdemex;
  }

  /**
   * Atualiza o versaoEvdemex.
   * 
   * @param versaoEvdemex
   *          the versaoEvdemex to set
   */
  public void setVersaoEvdemex(String versaoEvdemex) {
    this.versaoEvdemex = versaoEvdemex;
  }

  /**
   * Retorna o identificador.
   * 
   * @return the identificador
   */
  public String getIdentificador() {
    return identificador;
  }

  /**
   * Atualiza o identificador.
   * 
   * @param identificador
   *          the identificador to set
   */
  public void setIdentificador(String identificador) {
    this.identificador = identificador;
  }

}
