/*
 * Difference between two weekly behavior records, accumulated minus annual, computed once in the
 * constructor. It keeps its own fields for the derived metrics and overrides the parent's getters,
 * so callers read the stored differences rather than anything the parent would compute. Scale,
 * rounding and margin settings go to the parent unchanged.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.math.BigDecimal;

class AnaliseComportamentoCalculada extends AnaliseComportamentoSemanal {

  private int quantidadeVendas;

  private BigDecimal rentabilidade;

  private BigDecimal ticketMedio;

  private BigDecimal margem;

  private BigDecimal itensPorVenda;

  private BigDecimal mediaPreco;

  private BigDecimal mediaCusto;

  private BigDecimal spread;

  public AnaliseComportamentoCalculada(final int escala, final int arredondamento, final int margem,
      final AnaliseComportamentoSemanal acumulado, final AnaliseComportamentoSemanal anual) {
    super(escala, arredondamento, margem);
    // Runs after the parent is set up, so the object holds its differences as soon as construction
    // ends.
    subtrairValores(acumulado, anual);
  }

  private void subtrairValores(final AnaliseComportamentoSemanal acumulado,
      final AnaliseComportamentoSemanal anual) {
    final AnaliseComportamentoSemanal next = anual;
    final AnaliseComportamentoCalculada resultado = this;

    // Each of the eleven metrics is subtracted on its own, e.g. revenue 1500 accumulated minus
    // 1200 annual gives 300. Averages such as ticketMedio are the difference of the two averages,
    // not recalculated from the differenced totals.
    resultado.setFaturamento(acumulado.getFaturamento().subtract(next.getFaturamento()));
    resultado.setRentabilidade(acumulado.getRentabilidade().subtract(next.getRentabilidade()));
    resultado.setMargem(acumulado.getMargem().subtract(next.getMargem()));
    // Plain int subtraction, so the count is negative when the annual record has more sales than
    // the accumulated one.
    resultado.setQuantidadeVendas(acumulado.getQuantidadeVendas() - next.getQuantidadeVendas());
    resultado.setTicketMedio(acumulado.getTicketMedio().subtract(next.getTicketMedio()));
    resultado.setQuantidadeVendida(acumulado.getQuantidadeVendida().subtract(
        next.getQuantidadeVendida()));
    resultado.setItensPorVenda(acumulado.getItensPorVenda().subtract(next.getItensPorVenda()));
    resultado.setMediaPreco(acumulado.getMediaPreco().subtract(next.getMediaPreco()));
    resultado.setMediaCusto(acumulado.getMediaCusto().subtract(next.getMediaCusto()));
    resultado.setSpread(acumulado.getSpread().subtract(next.getSpread()));
    resultado.setCmv(acumulado.getCmv().subtract(next.getCmv()));
  }

  /**
   * Returns the stored difference in place of the parent's value.
   */
  @Override
  public BigDecimal getRentabilidade() {
    return rentabilidade;
  }

  public void setRentabilidade(final BigDecimal rentabilidade) {
    this.rentabilidade = rentabilidade;
  }

  @Override
  public BigDecimal getTicketMedio() {
    return ticketMedio;
  }

  public void setTicketMedio(final BigDecimal ticketMedio) {
    this.ticketMedio = ticketMedio;
  }

  @Override
  public BigDecimal getMargem() {
    return margem;
  }

  public void setMargem(final BigDecimal margem) {
    this.margem = margem;
  }

  @Override
  public BigDecimal getItensPorVenda() {
    return itensPorVenda;
  }

  public void setItensPorVenda(final BigDecimal itensPorVenda) {
    this.itensPorVenda = itensPorVenda;
  }

  @Override
  public BigDecimal getMediaPreco() {
    return mediaPreco;
  }

  public void setMediaPreco(final BigDecimal mediaPreco) {
    this.mediaPreco = mediaPreco;
  }

  @Override
  public BigDecimal getMediaCusto() {
    return mediaCusto;
  }

  public void setMediaCusto(final BigDecimal mediaCusto) {
    this.mediaCusto = mediaCusto;
  }

  @Override
  public BigDecimal getSpread() {
    return spread;
  }

  public void setSpread(final BigDecimal spread) {
    this.spread = spread;
  }

  public void setQuantidadeVendas(final int quantidadeVendas) {
    this.quantidadeVendas = quantidadeVendas;
  }

  /**
   * Returns the difference set in the constructor, not the parent's count.
   */
  @Override
  public int getQuantidadeVendas() {
    return quantidadeVendas;
  }
}
