/*
 * Action listener that deletes the selected PIS/COFINS CST row, refreshes the table and clears the
 * matching input fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$34 implements ActionListener {
   final FilialView filialView;

   FilialView$34(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      int selectedRow;
      // -4 >> 2 equals -1, so the listener does nothing unless a row is selected.
      if ((selectedRow = this.filialView.getTableCstPisCofins().getSelectedRow()) > -4 >> 2) {
         // The selection is mapped through getSortedRowAt before it is used to index the data
         // list.
         selectedRow = this.filialView.getTableCstPisCofins().getSortedRowAt(selectedRow);
         this.filialView.getTableCstPisCofins().getModelo().getFonteDados().remove(selectedRow);
         this.filialView.getTableCstPisCofins().getModelo().fireTableDataChanged();
         this.filialView.limparCamposCstPisCofins();
      }

   }
}
