/*
 * Action listener that loads the selected Simples Nacional rate row into the edit fields so the
 * row can be changed. The row's index and the row object are both kept in fields of FilialView, so
 * they outlive this call and mark the record being edited.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacional;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$31 implements ActionListener {
   final FilialView filialView;

   FilialView$31(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      // The raw selection is written to the shared index before the check. With no row selected,
      // the index is left at -1 and tabelaSimplesNacionalAlterada keeps whatever object it held
      // before.
      this.filialView.indexTabelaSimplesNacionalAlterada = this.filialView.getTableAliquotasSimplesNacional().getSelectedRow();
      // -4 >> 2 evaluates to -1, so the rest runs only when a row is selected.
      if (this.filialView.indexTabelaSimplesNacionalAlterada > -4 >> 2) {
         this.filialView.indexTabelaSimplesNacionalAlterada = this.filialView.getTableAliquotasSimplesNacional().getSortedRowAt(this.filialView.indexTabelaSimplesNacionalAlterada);
         // The cast requires the table's data list to hold FilialTabelaSimplesNacional items. The
         // index used here has already passed through getSortedRowAt.
         this.filialView.tabelaSimplesNacionalAlterada = (FilialTabelaSimplesNacional)this.filialView.getTableAliquotasSimplesNacional().getModelo().getFonteDados().get(this.filialView.indexTabelaSimplesNacionalAlterada);
         this.filialView.getEditPeriodoSimplesNacional().setValor(this.filialView.tabelaSimplesNacionalAlterada.getPeriodo());
         this.filialView.getEditAliquotaCofins().setValor(this.filialView.tabelaSimplesNacionalAlterada.getAliquotaCofins());
         this.filialView.getEditAliquotaCpp().setValor(this.filialView.tabelaSimplesNacionalAlterada.getAliquotaCpp());
         this.filialView.getEditAliquotaIpi().setValor(this.filialView.tabelaSimplesNacionalAlterada.getAliquotaIpi());
         this.filialView.getEditAliquotaCsll().setValor(this.filialView.tabelaSimplesNacionalAlterada.getAliquotaCsll());
         this.filialView.getEditAliquotaIcms().setValor(this.filialView.tabelaSimplesNacionalAlterada.getAliquotaIcms());
         this.filialView.getEditAliquotaIrpj().setValor(this.filialView.tabelaSimplesNacionalAlterada.getAliquotaIrpj());
         this.filialView.getEditAliquotaPisPasep().setValor(this.filialView.tabelaSimplesNacionalAlterada.getAliquotaPisPasep());
         // Focus moves to the period field only after all seven values have been loaded.
         this.filialView.getEditPeriodoSimplesNacional().requestFocus();
      }

   }
}
