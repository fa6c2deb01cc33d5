/*
 * Action listener that loads the selected Simples Nacional service rate row into the service edit
 * fields for changing. The row's index and the row object are both stored in fields of FilialView
 * that remain set after this call.
 */
package br.telnerio.desktop.modulo.cadastros.ww;

import br.telnerio.commons.domain.pojo.FilialTabelaSimplesNacionalServico;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class FilialView$43 implements ActionListener {
   final FilialView filialView;

   FilialView$43(FilialView view) {
      Objects.requireNonNull(view);
      this.filialView = view;
   }

   public void actionPerformed(ActionEvent event) {
      // The raw selection is stored first. If no row is selected, the shared index ends at -1
      // while tabelaSimplesNacionalServicoAlterada keeps its previous object.
      this.filialView.indexTabelaSimplesNacionalServicoAlterada = this.filialView.getTableAliquotasSimplesNacionalServico().getSelectedRow();
      // -4 >> 2 evaluates to -1, so the loading below runs only when a row is selected.
      if (this.filialView.indexTabelaSimplesNacionalServicoAlterada > -4 >> 2) {
         this.filialView.indexTabelaSimplesNacionalServicoAlterada = this.filialView.getTableAliquotasSimplesNacionalServico().getSortedRowAt(this.filialView.indexTabelaSimplesNacionalServicoAlterada);
         // The cast requires the data list to hold FilialTabelaSimplesNacionalServico items. The
         // index has already been mapped through getSortedRowAt.
         this.filialView.tabelaSimplesNacionalServicoAlterada = (FilialTabelaSimplesNacionalServico)this.filialView.getTableAliquotasSimplesNacionalServico().getModelo().getFonteDados().get(this.filialView.indexTabelaSimplesNacionalServicoAlterada);
         // The period and six rates are copied one to one. This row type has an ISS rate in place
         // of the ICMS and IPI rates of the goods table.
         this.filialView.getEditPeriodoSimplesNacionalServico().setValor(this.filialView.tabelaSimplesNacionalServicoAlterada.getPeriodo());
         this.filialView.getEditAliquotaCofinsServico().setValor(this.filialView.tabelaSimplesNacionalServicoAlterada.getAliquotaCofins());
         this.filialView.getEditAliquotaCsllServico().setValor(this.filialView.tabelaSimplesNacionalServicoAlterada.getAliquotaCsll());
         this.filialView.getEditAliquotaIssServico().setValor(this.filialView.tabelaSimplesNacionalServicoAlterada.getAliquotaIss());
         this.filialView.getEditAliquotaIrpjServico().setValor(this.filialView.tabelaSimplesNacionalServicoAlterada.getAliquotaIrpj());
         this.filialView.getEditAliquotaPisPasepServico().setValor(this.filialView.tabelaSimplesNacionalServicoAlterada.getAliquotaPisPasep());
         this.filialView.getEditAliquotaCppServico().setValor(this.filialView.tabelaSimplesNacionalServicoAlterada.getAliquotaCpp());
         // Focus goes to the service period field after every value has been set.
         this.filialView.getEditPeriodoSimplesNacionalServico().requestFocus();
      }

   }
}
