/*
 * Refreshes the label view through updateEtiqueta whenever a mouse click event reports a count of
 * two or more, so single clicks are ignored.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class AtualizaEtiquetaMouseListener extends MouseAdapter {
   final EmissaoEtiquetaProdutoView view;

   AtualizaEtiquetaMouseListener(EmissaoEtiquetaProdutoView view) {
      this.view = Objects.requireNonNull(view);
   }

   @Override
   public void mouseClicked(MouseEvent e) {
      if (e.getClickCount() >= 2) {
         view.updateEtiqueta();
      }
   }

}
