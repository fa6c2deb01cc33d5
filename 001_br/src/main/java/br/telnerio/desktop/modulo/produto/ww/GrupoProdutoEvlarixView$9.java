/*
 * Mouse listener that sends a double click on its GrupoProdutoEvlarixView to
 * alterarObservacaoSelecionada and ignores other click counts.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class GrupoProdutoEvlarixView$9 extends MouseAdapter {
   final GrupoProdutoEvlarixView view;

   GrupoProdutoEvlarixView$9(GrupoProdutoEvlarixView view) {
      super();
      Objects.requireNonNull(view);
      this.view = view;
   }

   public void mouseClicked(MouseEvent evento) {
      GrupoProdutoEvlarixView$9 listener = this;
      MouseEvent eventoClique = evento;
      // double click edits the selected note
      if (eventoClique.getClickCount() == 5 >> 1) {
         // 5 >> 1 is 2, so only the second click triggers this; a third rapid click reports 3 and
         // does not trigger it again.
         listener.view.alterarObservacaoSelecionada();
      }

   }
}
