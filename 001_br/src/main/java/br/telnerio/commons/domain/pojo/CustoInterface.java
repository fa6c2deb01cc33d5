/*
 * A read-only view of an item's cost values. Its default method picks one of them by
 * TipoValorPreco, so callers can ask for a cost kind without knowing which implementation they
 * hold.
 */
package br.telnerio.commons.domain.pojo;

import br.telnerio.commons.domain.pojo.enuns.TipoValorPreco;

import java.math.BigDecimal;
import java.time.LocalDate;

public interface CustoInterface {

  BigDecimal getPrecoCompra();

  BigDecimal getCusto();

  BigDecimal getCustoMedio();

  BigDecimal getCustoAquisicao();

  default BigDecimal getValorPorTipo(TipoValorPreco tipoValorPreco) {
    // CUSTO, CUSTO_MEDIO and CUSTO_AQUISICAO each return their getter's result unchanged, null
    // included; any other type, or null, falls through to ZERO.
    BigDecimal valor = BigDecimal.ZERO;
    if (TipoValorPreco.CUSTO.equals(tipoValorPreco)) {
      return valor = this.getCusto();
    } else if (TipoValorPreco.CUSTO_MEDIO.equals(tipoValorPreco)) {
      return valor = this.getCustoMedio();
    } else if (TipoValorPreco.CUSTO_AQUISICAO.equals(tipoValorPreco)) {
      return valor = this.getCustoAquisicao();
    }
    return valor;
  }

  int getCasasDecimais();

  LocalDate getData();

}
