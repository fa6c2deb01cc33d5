/*
 * Action listener that deletes the selected PAF taxation row, refreshes the table and clears the
 * PAF taxation input fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$40 implements ActionListener {
   final FilialView filialView;

   FilialView$40(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      int selectedRow;
      // -4 >> 2 is -1, so nothing is removed unless a row is selected.
      if ((selectedRow = this.filialView.getTableTributacaoPaf().getSelectedRow()) > -4 >> 2) {
         selectedRow = this.filialView.getTableTributacaoPaf().getSortedRowAt(selectedRow);
         // The index removed here comes from getSortedRowAt. fireTableDataChanged must follow the
         // removal so the table shows the shortened list.
         this.filialView.getTableTributacaoPaf().getModelo().getFonteDados().remove(selectedRow);
         this.filialView.getTableTributacaoPaf().getModelo().fireTableDataChanged();
         this.filialView.limparCamposTributacaoPaf();
      }

   }
}
