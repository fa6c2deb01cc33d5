/*
 * Extends the production item with fields used only by reports: a sequence number, decimal places
 * for quantity (2), input (3) and cost (2), a type, and unit and total costs.
 */
package br.telnerio.commons.modulo.producao.relatorio;

import br.telnerio.commons.domain.pojo.producao.RegistroProducaoItem;

import java.math.BigDecimal;

class RPRegistroProducaoItem
  extends RegistroProducaoItem
{
  int sequencia;
  int casasDecimais = 2;

  int casasDecimaisinsumo = 3;

  int casasDecimaisCusto = 2;

  String tipo;

  BigDecimal custoUnitarioProduto;

  BigDecimal custoTotal;

  public int getSequencia()
  {
    return this.sequencia;
  }

  public void setSequencia(int sequencia) {
    this.sequencia = sequencia;
  }
}
