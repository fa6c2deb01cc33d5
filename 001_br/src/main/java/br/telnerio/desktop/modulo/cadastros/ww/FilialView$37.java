/*
 * Action listener that removes the selected CSOSN row from its table data, redraws the table and
 * clears the CSOSN input fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$37 implements ActionListener {
   final FilialView filialView;

   FilialView$37(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      int selectedRow;
      // -4 >> 2 is -1, so the listener returns without action when no row is selected.
      if ((selectedRow = this.filialView.getTableCsosn().getSelectedRow()) > -4 >> 2) {
         // The data list is addressed with the row from getSortedRowAt, not with the view
         // selection.
         selectedRow = this.filialView.getTableCsosn().getSortedRowAt(selectedRow);
         this.filialView.getTableCsosn().getModelo().getFonteDados().remove(selectedRow);
         this.filialView.getTableCsosn().getModelo().fireTableDataChanged();
         this.filialView.limparCamposCsosn();
      }

   }
}
