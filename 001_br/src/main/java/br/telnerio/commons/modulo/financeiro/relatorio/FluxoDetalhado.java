/*
 * A mutable cash-flow row for one entity on a date, whose balance starts at zero and builds up
 * through somarSaldo.
 */
package br.telnerio.commons.modulo.financeiro.relatorio;

import java.math.BigDecimal;
import java.time.LocalDate;

class FluxoDetalhado {
  LocalDate data;
  String codigoEntidade;
  String nomeEntidade;
  BigDecimal saldo = BigDecimal.ZERO;

  String tipo;

  void somarSaldo(BigDecimal valor) {
    this.saldo = this.saldo.add(valor);
  }
}
