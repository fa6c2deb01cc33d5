/*
 * Table of CfopEstado rows that keeps UnicoTable's renderer except for columns 2 and 18, which get
 * a value-scaled BigDecimal renderer.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.CfopEstado;
import br.telnerio.desktop.UnicoTable;

import java.util.List;

import javax.swing.table.TableCellRenderer;

class NaturezaOperacaoView$9 extends UnicoTable<CfopEstado> {
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$9(NaturezaOperacaoView view, List overrides) {
      super(overrides);
      this.view = view;
   }

   public TableCellRenderer getCellRenderer(int linha, int coluna) {
      TableCellRenderer renderer = super.getCellRenderer(linha, coluna);
      // 5 >> 1 is 2 and 3 ^ 1 is 2, so each call for column 2 or 18 builds a new renderer with
      // column 2.
      if (coluna == 5 >> 1 || coluna == 18) {
         renderer = new NaturezaOperacaoView$9$1(this, 3 ^ 1);
      }

      return renderer;
   }
}
