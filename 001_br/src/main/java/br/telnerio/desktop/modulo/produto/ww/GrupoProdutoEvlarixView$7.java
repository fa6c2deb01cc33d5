/*
 * Item listener that asks its GrupoProdutoEvlarixView to run sugereValorAdicionalDoOpcional when
 * an item becomes selected.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Objects;

class GrupoProdutoEvlarixView$7 implements ItemListener {
   final GrupoProdutoEvlarixView view;

   GrupoProdutoEvlarixView$7(GrupoProdutoEvlarixView view) {
      super();
      Objects.requireNonNull(view);
      this.view = view;
   }

   public void itemStateChanged(ItemEvent evento) {
      GrupoProdutoEvlarixView$7 listener = this;
      ItemEvent eventoItem = evento;
      // ItemEvent.SELECTED
      if (eventoItem.getStateChange() == -(-1)) {
         // Checking for -(-1) skips the DESELECTED event that can come with a change, so the
         // suggestion runs once per new selection.
         listener.view.sugereValorAdicionalDoOpcional();
      }

   }
}
