/*
 * Line-and-shape chart renderer that colours each point by whether that period's projected balance
 * is negative. It uses the list of periods it was built with.
 */
package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import br.telnerio.commons.modulo.financeiro.fluxocaixa.FluxoCaixaProjecaoPeriodo;

import java.awt.Paint;
import java.util.List;

import org.jfree.chart.renderer.category.LineAndShapeRenderer;

class FluxoCaixaProjecaoView$6
extends LineAndShapeRenderer {
   final List val$periodos;
   final FluxoCaixaProjecaoView fluxoCaixaProjecaoView;

   FluxoCaixaProjecaoView$6(FluxoCaixaProjecaoView fluxoCaixaProjecaoView, boolean bl, boolean bl2, List list) {
      super(bl, bl2);
      this.fluxoCaixaProjecaoView = fluxoCaixaProjecaoView;
      this.val$periodos = list;
   }

   @Override
   public Paint getItemPaint(int n, int n2) {
      // n2 is the column, that is the period index; the row n is ignored. The size check makes any
      // column beyond the list use the normal balance colour rather than fail.
      if (n2 < this.val$periodos.size() && ((FluxoCaixaProjecaoPeriodo)this.val$periodos.get(n2)).isSaldoNegativo()) {
         return FluxoCaixaProjecaoView.COR_SAIDA;
      }
      return FluxoCaixaProjecaoView.COR_SALDO;
   }
}
