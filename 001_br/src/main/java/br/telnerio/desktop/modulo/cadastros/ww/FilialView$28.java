/*
 * Action listener that deletes the selected row of the CPOM city table, refreshes the table and
 * clears the related input fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$28 implements ActionListener {
   final FilialView filialView;

   FilialView$28(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      int selectedRow;
      // -4 >> 2 is -1, so nothing happens while no row is selected.
      if ((selectedRow = this.filialView.getTableCidadesCPOM().getSelectedRow()) > -4 >> 2) {
         // The data list is indexed with the row that getSortedRowAt returns, not with the raw
         // view selection.
         selectedRow = this.filialView.getTableCidadesCPOM().getSortedRowAt(selectedRow);
         this.filialView.getTableCidadesCPOM().getModelo().getFonteDados().remove(selectedRow);
         this.filialView.getTableCidadesCPOM().getModelo().fireTableDataChanged();
         this.filialView.limparCamposCidadesCPOM();
      }

   }
}
