/*
 * Action listener that lets the user pick a color for the view's color panel, starting from the
 * panel's current background and applying the new color only when the chooser is confirmed.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.desktop.sistema.UnicoColorChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TipoOrdemServicoeventoView$1 implements ActionListener {
   final TipoOrdemServicoeventoView view;

   TipoOrdemServicoeventoView$1(TipoOrdemServicoeventoView view) {
      // Fails when the listener is built, not at the first click, if no view is given.
      Objects.requireNonNull(view);
      this.view = view;
   }

   public void actionPerformed(ActionEvent e) {
      UnicoColorChooser selecionador = new UnicoColorChooser();
      selecionador.setCorInicial(this.view.getPanelCor().getBackground());
      selecionador.setVisible(3 != 0);
      // isOk is read right after setVisible returns, so a cancelled chooser leaves the background
      // as it was.
      if(selecionador.isOk()) {
         this.view.getPanelCor().setBackground(selecionador.getCor());
      }

   }
}
