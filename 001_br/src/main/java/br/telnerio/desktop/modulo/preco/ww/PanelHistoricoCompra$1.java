/*
 * Selection listener that PanelHistoricoCompra attaches to its history table. It reaches the
 * owning panel's table and note buttons through their package-level getters, so this class must
 * stay in the same package.
 */
package br.telnerio.desktop.modulo.preco.ww;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Enables the note buttons once a history row is selected.
class PanelHistoricoCompra$1 implements ListSelectionListener {
   final PanelHistoricoCompra compra;

   PanelHistoricoCompra$1(PanelHistoricoCompra compra) {
      Objects.requireNonNull(compra);
      this.compra = compra;
   }

   @Override
   public void valueChanged(ListSelectionEvent event) {
      // A selected index of -1 means no row is chosen, so the view and edit buttons are turned on
      // only when a real row exists; carregaHistorico is what turns them off again.
      if (this.compra.getTableHistorico().getSelectedRow() > -1) {
         this.compra.getBtVisualizarNota().setEnabled(true);
         this.compra.getBtAlterarNota().setEnabled(true);
      }

   }
}
