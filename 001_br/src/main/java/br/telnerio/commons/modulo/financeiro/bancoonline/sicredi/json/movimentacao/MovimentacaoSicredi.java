package br.telnerio.commons.modulo.financeiro.bancoonline.sicredi.json.movimentacao;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.math.BigDecimal;
import java.time.LocalDate;

public class MovimentacaoSicredi {

  private String agencia;
  private String posto;
  private String beneficiario;
  private String nossoNumero;
  private String seuNumero;
  private String nomePagador;
  private String identPagador;
  @JsonFormat(pattern = "yyyy-MM-dd")
  private LocalDate dataMovimento;
  @JsonFormat(pattern = "yyyy-MM-dd")
  private LocalDate dataLancamento;
  private BigDecimal valorNominal;
  private BigDecimal valorAbatimento;
  private BigDecimal valorDesconto;
  private BigDecimal valorJuros;
  private BigDecimal valorMulta;
  private BigDecimal valorMovimento;
  private String tipoMovimento;
  private String descMovimento;
  private String carteira;
  private String agDistribuicao;
  private String contaDistribuicao;
  private Integer percDistribuicao;
  private BigDecimal valorDistribuicao;
  private String codTxId;
  

  /**
   * @return the agencia
   */
  public String getAgencia() {
    return agencia;
  }
  /**
   * @param agencia the agencia to set
   */
  public void setAgencia(String agencia) {
    this.agencia = agencia;
  }
  /**
   * @return the posto
   */
  public String getPosto() {
    return posto;
  }
  /**
   * @param posto the posto to set
   */
  public void setPosto(String posto) {
    this.posto = posto;
  }
  /**
   * @return the beneficiario
   */
  public String getBeneficiario() {
    return beneficiario;
  }
  /**
   * @param beneficiario the beneficiario to set
   */
  public void setBeneficiario(String beneficiario) {
    this.beneficiario = beneficiario;
  }
  /**
   * @return the nossoNumero
   */
  public String getNossoNumero() {
    return nossoNumero;
  }
  /**
   * @param nossoNumero the nossoNumero to set
   */
  public void setNossoNumero(String nossoNumero) {
    this.nossoNumero = nossoNumero;
  }
  /**
   * @return the seuNumero
   */
  public String getSeuNumero() {
    return seuNumero;
  }
  /**
   * @param seuNumero the seuNumero to set
   */
  public void setSeuNumero(String seuNumero) {
    this.seuNumero = seuNumero;
  }
  /**
   * @return the nomePagador
   */
  public String getNomePagador() {
    return nomePagador;
  }
  /**
   * @param nomePagador the nomePagador to set
   */
  public void setNomePagador(String nomePagador) {
    this.nomePagador = nomePagador;
  }
  /**
   * @return the identPagador
   */
  public String getIdentPagador() {
    return identPagador;
  }
  /**
   * @param identPagador the identPagador to set
   */
  public void setIdentPagador(String identPagador) {
    this.identPagador = identPagador;
  }
  /**
   * @return the dataMovimento
   */
  public LocalDate getDataMovimento() {
    return dataMovimento;
  }
  /**
   * @param dataMovimento the dataMovimento to set
   */
  public void setDataMovimento(LocalDate dataMovimento) {
    this.dataMovimento = dataMovimento;
  }
  /**
   * @return the dataLancamento
   */
  public LocalDate getDataLancamento() {
    return dataLancamento;
  }
  /**
   * @param dataLancamento the dataLancamento to set
   */
  public void setDataLancamento(LocalDate dataLancamento) {
    this.dataLancamento = dataLancamento;
  }
  /**
   * @return the valorNominal
   */
  public BigDecimal getValorNominal() {
    return valorNominal;
  }
  /**
   * @param valorNominal the valorNominal to set
   */
  public void setValorNominal(BigDecimal valorNominal) {
    this.valorNominal = valorNominal;
  }
  /**
   * @return the valorAbatimento
   */
  public BigDecimal getValorAbatimento() {
    return valorAbatimento;
  }
  /**
   * @param valorAbatimento the valorAbatimento to set
   */
  public void setValorAbatimento(BigDecimal valorAbatimento) {
    this.valorAbatimento = valorAbatimento;
  }
  /**
   * @return the valorDesconto
   */
  public BigDecimal getValorDesconto() {
    return valorDesconto;
  }
  /**
   * @param valorDesconto the valorDesconto to set
   */
  public void setValorDesconto(BigDecimal valorDesconto) {
    this.valorDesconto = valorDesconto;
  }
  /**
   * @return the valorJuros
   */
  public BigDecimal getValorJuros() {
    return valorJuros;
  }
  /**
   * @param valorJuros the valorJuros to set
   */
  public void setValorJuros(BigDecimal valorJuros) {
    this.valorJuros = valorJuros;
  }
  /**
   * @return the valorMulta
   */
  public BigDecimal getValorMulta() {
    return valorMulta;
  }
  /**
   * @param valorMulta the valorMulta to set
   */
  public void setValorMulta(BigDecimal valorMulta) {
    this.valorMulta = valorMulta;
  }
  /**
   * @return the valorMovimento
   */
  public BigDecimal getValorMovimento() {
    return valorMovimento;
  }
  /**
   * @param valorMovimento the valorMovimento to set
   */
  public void setValorMovimento(BigDecimal valorMovimento) {
    this.valorMovimento = valorMovimento;
  }
  /**
   * @return the tipoMovimento
   */
  public String getTipoMovimento() {
    return tipoMovimento;
  }
  /**
   * @param tipoMovimento the tipoMovimento to set
   */
  public void setTipoMovimento(String tipoMovimento) {
    this.tipoMovimento = tipoMovimento;
  }
  /**
   * @return the descMovimento
   */
  public String getDescMovimento() {
    return descMovimento;
  }
  /**
   * @param descMovimento the descMovimento to set
   */
  public void setDescMovimento(String descMovimento) {
    this.descMovimento = descMovimento;
  }
  /**
   * @return the carteira
   */
  public String getCarteira() {
    return carteira;
  }
  /**
   * @param carteira the carteira to set
   */
  public void setCarteira(String carteira) {
    this.carteira = carteira;
  }
  /**
   * @return the agDistribuicao
   */
  public String getAgDistribuicao() {
    return agDistribuicao;
  }
  /**
   * @param agDistribuicao the agDistribuicao to set
   */
  public void setAgDistribuicao(String agDistribuicao) {
    this.agDistribuicao = agDistribuicao;
  }
  /**
   * @return the contaDistribuicao
   */
  public String getContaDistribuicao() {
    return contaDistribuicao;
  }
  /**
   * @param contaDistribuicao the contaDistribuicao to set
   */
  public void setContaDistribuicao(String contaDistribuicao) {
    this.contaDistribuicao = contaDistribuicao;
  }
  /**
   * @return the percDistribuicao
   */
  public Integer getPercDistribuicao() {
    return percDistribuicao;
  }
  /**
   * @param percDistribuicao the percDistribuicao to set
   */
  public void setPercDistribuicao(Integer percDistribuicao) {
    this.percDistribuicao = percDistribuicao;
  }
  /**
   * @return the valorDistribuicao
   */
  public BigDecimal getValorDistribuicao() {
    return valorDistribuicao;
  }
  /**
   * @param valorDistribuicao the valorDistribuicao to set
   */
  public void setValorDistribuicao(BigDecimal valorDistribuicao) {
    this.valorDistribuicao = valorDistribuicao;
  }
  /**
   * @return the codTxId
   */
  public String getCodTxId() {
    return codTxId;
  }
  /**
   * @param codTxId the codTxId to set
   */
  public void setCodTxId(String codTxId) {
    this.codTxId = codTxId;
  }

  
}
