/*
 * Carries a CTe's complementary data as plain strings plus a list of taxpayer observations.
 * XStream maps them to XML element names, and they are exposed through
 * DadosComplementaresCTeInterface, which CTeXMLNormal.getDadosComplementares returns. The
 * accessors store and return values as given, with no validation, trimming or copying, so a list
 * passed to the setter stays shared with the caller.
 */
package br.telnerio.commons.core.documentosfiscais.sefaz.cte.pojo;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.List;

public class DadosComplementaresCTe implements DadosComplementaresCTeInterface {

  /**
   * Each alias below fixes the XML element name. Renaming the Java field leaves the XML unchanged,
   * but editing an alias changes which element is read and written.
   */
  @XStreamAlias("xCaracAd")
  private String caracteristicaAdicionalTransporte;
  @XStreamAlias("xCaracSer")
  private String caracteristicaAdicionalServico;
  @XStreamAlias("xEmi")
  private String funcionarioEmissor;
  @XStreamAlias("xObs")
  private String observacoesGerais;

  /**
   * Implicit list: observations appear as repeated ObsCont elements directly inside the parent,
   * with no wrapper element around them.
   */
  @XStreamImplicit(itemFieldName = "ObsCont")
  private List<ObservacaoContribuinteCTe> listaObservacoesContribuinte;

  @Override
  public String getCaracteristicaAdicionalTransporte() {
    return caracteristicaAdicionalTransporte;
  }

  @Override
  public void setCaracteristicaAdicionalTransporte(String caracteristicaAdicionalTransporte) {
    this.caracteristicaAdicionalTransporte = caracteristicaAdicionalTransporte;
  }

  @Override
  public String getCaracteristicaAdicionalServico() {
    return caracteristicaAdicionalServico;
  }

  @Override
  public void setCaracteristicaAdicionalServico(String caracteristicaAdicionalServico) {
    this.caracteristicaAdicionalServico = caracteristicaAdicionalServico;
  }

  @Override
  public String getFuncionarioEmissor() {
    return funcionarioEmissor;
  }

  @Override
  public void setFuncionarioEmissor(String funcionarioEmissor) {
    this.funcionarioEmissor = funcionarioEmissor;
  }

  @Override
  public String getObservacoesGerais() {
    return observacoesGerais;
  }

  @Override
  public void setObservacoesGerais(String observacoesGerais) {
    this.observacoesGerais = observacoesGerais;
  }

  @Override
  public List<ObservacaoContribuinteCTe> getListaObservacoesContribuinte() {
    return listaObservacoesContribuinte;
  }

  @Override
  public void setListaObservacoesContribuinte(List<ObservacaoContribuinteCTe> listaObservacoesContribuinte) {
    this.listaObservacoesContribuinte = listaObservacoesContribuinte;
  }

}
