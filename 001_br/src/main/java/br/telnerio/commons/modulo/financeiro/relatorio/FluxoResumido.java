/*
 * A summary row keyed by a date string, with receivable and payable totals starting at zero and
 * growing through the two add methods.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;

class FluxoResumido {
  String data;
  BigDecimal receber = BigDecimal.ZERO;
  BigDecimal pagar = BigDecimal.ZERO;
  
  void somarReceber(BigDecimal valor) {
    this.receber = this.receber.add(valor);
  }
  
  void somarPagar(BigDecimal valor) {
    this.pagar = this.pagar.add(valor);
  }
}
