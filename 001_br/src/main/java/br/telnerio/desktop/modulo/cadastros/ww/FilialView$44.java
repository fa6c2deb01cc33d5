/*
 * Action listener that deletes the selected Simples Nacional service rate row, redraws the table
 * and clears the service rate fields.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$44 implements ActionListener {
   final FilialView filialView;

   FilialView$44(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      int selectedRow;
      // -4 >> 2 is -1, so the removal is skipped without a selection.
      if ((selectedRow = this.filialView.getTableAliquotasSimplesNacionalServico().getSelectedRow()) > -4 >> 2) {
         // The raw view row is turned into a data-list index by getSortedRowAt before the element
         // is removed.
         selectedRow = this.filialView.getTableAliquotasSimplesNacionalServico().getSortedRowAt(selectedRow);
         this.filialView.getTableAliquotasSimplesNacionalServico().getModelo().getFonteDados().remove(selectedRow);
         this.filialView.getTableAliquotasSimplesNacionalServico().getModelo().fireTableDataChanged();
         this.filialView.limparCamposAliquotaSimplesNacionalServico();
      }

   }
}
