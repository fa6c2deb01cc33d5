/*
 * Mouse listener that makes the projection view open the detail of its selected item when the user
 * clicks repeatedly.
 */
package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FluxoCaixaProjecaoView$3
extends MouseAdapter {
   final FluxoCaixaProjecaoView fluxoCaixaProjecaoView;

   FluxoCaixaProjecaoView$3(FluxoCaixaProjecaoView fluxoCaixaProjecaoView) {
      this.fluxoCaixaProjecaoView = fluxoCaixaProjecaoView;
   }

   @Override
   public void mouseClicked(MouseEvent mouseEvent) {
      // 3 >> 1 is 1, so only a click count of 2 or more calls abrirDetalheSelecionado.
      if (mouseEvent.getClickCount() > 3 >> 1) {
         this.fluxoCaixaProjecaoView.abrirDetalheSelecionado();
      }
   }
}
