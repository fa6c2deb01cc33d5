package br.telnerio.desktop.modulo.financeiro.fluxocaixa;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FluxoCaixaProjecaoView$2
extends MouseAdapter {
   final FluxoCaixaProjecaoView this$0;

   FluxoCaixaProjecaoView$2(FluxoCaixaProjecaoView fluxoCaixaProjecaoView) {
      this.this$0 = fluxoCaixaProjecaoView;
   }

   @Override
   public void mouseClicked(MouseEvent mouseEvent) {
      if (mouseEvent.getClickCount() > (3 & 4) + (-(-1))) {
         this.this$0.detalharLinhaSelecionada();
      }
   }
}
