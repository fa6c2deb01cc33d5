/*
 * Running total for weekly behavior records that starts from zero scale, rounding and margin
 * settings. Each call to accumulator adds another record's sold quantity, number of sales, CMV and
 * revenue into this object. get returns the same instance, so all callers share and change one
 * running total.
 */
package br.telnerio.commons.modulo.vendas.relatorio;

import java.util.function.Supplier;

class AnaliseComportamentoAcumulador extends AnaliseComportamentoSemanal implements
    Supplier<AnaliseComportamentoAcumulador> {

  /**
   * Holds the sales count that the overridden getter returns instead of the parent's value.
   */
  private int quantidadeVendas;

  public AnaliseComportamentoAcumulador() {
    super(0, 0, 0);
  }

  /**
   * Changes this object in place. Only these four metrics are added, and the other metrics are
   * left as they are.
   */
  public void accumulator(final AnaliseComportamentoSemanal semanal) {
    final AnaliseComportamentoSemanal next = semanal;
    final AnaliseComportamentoAcumulador acumulador = this;

    acumulador.setQuantidadeVendida(acumulador.getQuantidadeVendida().add(
        next.getQuantidadeVendida()));
    acumulador.setQuantidadeVendas(acumulador.getQuantidadeVendas() + next.getQuantidadeVendas());
    acumulador.setCmv(acumulador.getCmv().add(next.getCmv()));
    acumulador.setFaturamento(acumulador.getFaturamento().add(next.getFaturamento()));
  }

  public void setQuantidadeVendas(final int quantidadeVendas) {
    this.quantidadeVendas = quantidadeVendas;
  }

  @Override
  public int getQuantidadeVendas() {
    return quantidadeVendas;
  }

  @Override
  public AnaliseComportamentoAcumulador get() {
    return this;
  }
}
