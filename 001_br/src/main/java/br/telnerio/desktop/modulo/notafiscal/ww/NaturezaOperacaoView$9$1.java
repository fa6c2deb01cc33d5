/*
 * Renders BigDecimal cells for the enclosing table, supplying as the fixed scale the decimal-place
 * count that Util.getCasasDecimais returns for each value.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BigDecimalCellRenderer;

import java.math.BigDecimal;

class NaturezaOperacaoView$9$1 extends BigDecimalCellRenderer {
   final NaturezaOperacaoView$9 tabela;

   NaturezaOperacaoView$9$1(NaturezaOperacaoView$9 tabela, int col) {
      super(col);
      this.tabela = tabela;
   }

   protected int getEscalaFixa(BigDecimal valor) {
      return Util.getCasasDecimais(valor);
   }
}
