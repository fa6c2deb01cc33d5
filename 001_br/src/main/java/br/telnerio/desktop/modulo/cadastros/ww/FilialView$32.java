/*
 * Action listener that removes the selected Simples Nacional rate row from the table data and
 * clears its input fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$32 implements ActionListener {
   final FilialView filialView;

   FilialView$32(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      int selectedRow;
      // -4 >> 2 is -1, so the removal is skipped when there is no selection.
      if ((selectedRow = this.filialView.getTableAliquotasSimplesNacional().getSelectedRow()) > -4 >> 2) {
         selectedRow = this.filialView.getTableAliquotasSimplesNacional().getSortedRowAt(selectedRow);
         // The removal uses the row index from getSortedRowAt rather than the raw selection.
         // fireTableDataChanged then makes the table redraw without that element.
         this.filialView.getTableAliquotasSimplesNacional().getModelo().getFonteDados().remove(selectedRow);
         this.filialView.getTableAliquotasSimplesNacional().getModelo().fireTableDataChanged();
         this.filialView.limparCamposAliquotaSimplesNacional();
      }

   }
}
