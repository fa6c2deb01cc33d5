/*
 * Holds one document line for a financial report: the document text, the entity, the payment
 * method, the date, the administrator name, several ids and an option code. Its amount starts at
 * zero and grows with addValorDocumento. Payments attached with addPagamento pile up in a list
 * that is created with the object and exposed only through the field.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

class InformacoesDocumentosRelatorio {
  String documento;
  String entidade;
  /**
   * Defaults to an empty string, so the getter returns "" rather than null until a value is set.
   * The same holds for nomeAdministradora.
   */
  String meioPagamento = "";
  LocalDate data;
  /**
   * Starts at zero so that addValorDocumento can add to it right away. After
   * setValorDocumento(null), the next addValorDocumento throws a NullPointerException.
   */
  BigDecimal valorDocumento = BigDecimal.ZERO;
  /**
   * Payments are appended in call order and no check for duplicates is made, so adding the same
   * entry twice keeps both.
   */
  List<InformacoesRelatorio> listaPagamentos = new ArrayList<>();
  /**
   * Keeps the int default of 0 until setOpcao is called.
   */
  int opcao;
  Long idTipoDocFinanceiro;
  Long idFinanceiro;
  Long idEventoDestino;
  String nomeAdministradora = "";

  /**
   * @param valorDocumento the valorDocumento to set
   */
  public void setValorDocumento(BigDecimal valorDocumento) {
    this.valorDocumento = valorDocumento;
  }

  /**
   * @return the documento
   */
  public String getDocumento() {
    return documento;
  }

  /**
   * @param documento the documento to set
   */
  public void setDocumento(String documento) {
    this.documento = documento;
  }

  /**
   * @return the entidade
   */
  public String getEntidade() {
    return entidade;
  }

  /**
   * @param entidade the entidade to set
   */
  public void setEntidade(String entidade) {
    this.entidade = entidade;
  }

  /**
   * @return the meioPagamento
   */
  public String getMeioPagamento() {
    return meioPagamento;
  }

  /**
   * @param meioPagamento the meioPagamento to set
   */
  public void setMeioPagamento(String meioPagamento) {
    this.meioPagamento = meioPagamento;
  }

  /**
   * @return the data
   */
  public LocalDate getData() {
    return data;
  }

  /**
   * @param data the data to set
   */
  public void setData(LocalDate data) {
    this.data = data;
  }

  public BigDecimal getValorDocumento() {
    return valorDocumento;
  }

  /**
   * Adds to the current amount instead of replacing it. For example, 10.00 then 5.50 added to a
   * new object gives 15.50.
   */
  public void addValorDocumento(BigDecimal valorDocumento) {
    this.valorDocumento = this.valorDocumento.add(valorDocumento);
  }

  public void addPagamento(InformacoesRelatorio informacoesRelatorio) {
    listaPagamentos.add(informacoesRelatorio);
  }

  public int getOpcao() {
    return opcao;
  }

  public void setOpcao(int opcao) {
    this.opcao = opcao;
  }

  public Long getIdTipoDocFinanceiro() {
    return idTipoDocFinanceiro;
  }

  public void setIdTipoDocFinanceiro(Long idTipoDocFinanceiro) {
    this.idTipoDocFinanceiro = idTipoDocFinanceiro;
  }

  public Long getIdFinanceiro() {
    // Returns 0 when no id has been set, so callers never get null here. The other id getters
    // return null in that case.
    return idFinanceiro == null ? 0L : idFinanceiro;
  }

  public void setIdFinanceiro(Long idFinanceiro) {
    this.idFinanceiro = idFinanceiro;
  }

  public Long getIdEventoDestino() {
    return idEventoDestino;
  }

  public void setIdEventoDestino(Long idEventoDestino) {
    this.idEventoDestino = idEventoDestino;
  }

  public String getNomeAdministradora() {
    return this.nomeAdministradora;
  }

  public void setNomeAdministradora(String nomeAdministradora) {
    this.nomeAdministradora = nomeAdministradora;
  }
}
