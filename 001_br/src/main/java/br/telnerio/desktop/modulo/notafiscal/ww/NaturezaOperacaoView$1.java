/*
 * Table of CfopIncentivoFiscal rows that keeps the renderer UnicoTable picks, except for columns 2
 * and 18, which get a value-scaled BigDecimal renderer.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.CfopIncentivoFiscal;
import br.telnerio.desktop.UnicoTable;

import java.util.List;

import javax.swing.table.TableCellRenderer;

class NaturezaOperacaoView$1 extends UnicoTable<CfopIncentivoFiscal> {
   final NaturezaOperacaoView view;

   NaturezaOperacaoView$1(NaturezaOperacaoView view, List overrides) {
      super(overrides);
      this.view = view;
   }

   public TableCellRenderer getCellRenderer(int linha, int coluna) {
      TableCellRenderer renderer = super.getCellRenderer(linha, coluna);
      // A new renderer is made on every call for either column, and both are built with column
      // index 2.
      if (coluna == 2 || coluna == 18) {
         renderer = new NaturezaOperacaoView$1$1(this, 2);
      }

      return renderer;
   }
}
