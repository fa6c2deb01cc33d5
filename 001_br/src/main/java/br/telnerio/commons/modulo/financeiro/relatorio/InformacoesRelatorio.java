package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;

/**
 * Class que representa dados do objeto que gerara o relatorio
 */
class InformacoesRelatorio {

  String descricao;
  String descricao2;
  BigDecimal valorTotal = BigDecimal.ZERO;
  BigDecimal valorTotal2 = BigDecimal.ZERO;
  int qtd;
  int opcao;
  Long idTipoDocumento = 0l;
  BigDecimal valorSubstituido = BigDecimal.ZERO;
  Long idEvento = 0l;
  Long idNotaFiscal = 0l;
  Long idFinanceiro = 0l;

  /**
   * @return the valorSubstituido
   */
  public BigDecimal getValorSubstituido() {
    return valorSubstituido;
  }

  /**
   * @param valorSubstituido the valorSubstituido to set
   */
  public void setValorSubstituido(BigDecimal valorSubstituido) {
    this.valorSubstituido = valorSubstituido;
  }

  /**
   * @return the valorTotal2
   */
  public BigDecimal getValorTotal2() {
    return valorTotal2;
  }

  /**
   * @param valorTotal2 the valorTotal2 to set
   */
  public void setValorTotal2(BigDecimal valorTotal2) {
    this.valorTotal2 = valorTotal2;
  }

  public int getOpcao() {
    return opcao;
  }

  public void setOpcao(int opcao) {
    this.opcao = opcao;
  }

  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  public String getDescricao2() {
    return descricao2;
  }

  public void setDescricao2(String descricao2) {
    this.descricao2 = descricao2;
  }

  /**
   * @return the valorTotal
   */
  public BigDecimal getValorTotal() {
    if (valorTotal == null) {
      valorTotal = BigDecimal.ZERO;
    }
    return valorTotal;
  }

  /**
   * @param valorTotal the valorTotal to set
   */
  public void setValorTotal(BigDecimal valorTotal) {
    this.valorTotal = valorTotal;
  }

  public void setAddValorTotal(BigDecimal valorTotal) {
    this.valorTotal = this.valorTotal.add(valorTotal);
  }

  /**
   * @return the numeroNotas
   */
  public int getNumeroNotas() {
    return qtd;
  }

  /**
   * @param numeroNotas the numeroNotas to set
   */
  public void setNumeroNotas(int numeroNotas) {
    this.qtd = numeroNotas;
  }

  /**
   * @return the qtd
   */
  public int getQtd() {
    return qtd;
  }

  /**
   * @param qtd the qtd to set
   */
  public void setQtd(int qtd) {
    this.qtd = qtd;
  }

  /**
   * @param qtd the amount to add to qtd
   */
  public void setAddQtd(int qtd) {
    this.qtd += qtd;
  }

  public Long getIdTipoDocumento() {
    return idTipoDocumento;
  }

  public void setIdTipoDocumento(Long idTipoDocumento) {
    this.idTipoDocumento = idTipoDocumento;
  }

  public Long getIdEvento() {
    return idEvento;
  }

  public void setIdEvento(Long idEvento) {
    this.idEvento = idEvento;
  }

  public Long getIdNotaFiscal() {
    return idNotaFiscal;
  }

  public void setIdNotaFiscal(Long idNotaFiscal) {
    this.idNotaFiscal = idNotaFiscal;
  }

  public Long getIdFinanceiro() {
    return idFinanceiro;
  }

  public void setIdFinanceiro(Long idFinanceiro) {
    this.idFinanceiro = idFinanceiro;
  }
}
