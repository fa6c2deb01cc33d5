/*
 * Mouse listener that sends a double click on its GrupoProdutoEvlarixView to
 * alterarOpcionalSelecionado and ignores every other click count.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class GrupoProdutoEvlarixView$1 extends MouseAdapter {
   final GrupoProdutoEvlarixView view;

   GrupoProdutoEvlarixView$1(GrupoProdutoEvlarixView view) {
      super();
      // Fails at construction with a NullPointerException if no view is given, since the click
      // handler calls through it.
      Objects.requireNonNull(view);
      this.view = view;
   }

   public void mouseClicked(MouseEvent evento) {
      GrupoProdutoEvlarixView$1 listener = this;
      MouseEvent eventoClique = evento;
      // double click edits the selected option
      if (eventoClique.getClickCount() == (1 ^ 3)) {
         // Reached only when the click count equals 1 ^ 3, which is 2.
         listener.view.alterarOpcionalSelecionado();
      }

   }
}
