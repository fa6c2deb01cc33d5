/*
 * Accumulates per-code produced and programmed totals for a summary, along with a description and
 * a decimal-places setting.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import java.math.BigDecimal;

class RegistrosSintetico
{
  String codigo;
  String descricao;
  BigDecimal valorProduzido;
  BigDecimal valorProgramado;

  Integer casasDecimais;

  /**
   * Starts from zero on the first call; a null valor throws NullPointerException from
   * BigDecimal.add.
   */
  public void addValorProduzido(BigDecimal valor)
  {
    if (this.valorProduzido == null)
      this.valorProduzido = BigDecimal.ZERO;
      this.valorProduzido = valorProduzido.add(valor);
  }

  public void addValorProgramado(BigDecimal valor)
  {
    if (this.valorProgramado == null)
      this.valorProgramado = BigDecimal.ZERO;
      this.valorProgramado = valorProgramado.add(valor);
  }
}
