/*
 * Focus listener for the combo in column 3 of painel.getTablePisCofins(). It records the selected
 * text on focus gain. When focus leaves with a new value while row 0 is selected, it writes that
 * value into the map of rows 1 onward and fires a cell update for each of them. Any other row or
 * column is ignored.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.modulo.produto.ww.GradeManager;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

class PanelImportarXmlTributacaoNfe$5 extends FocusAdapter {
   String valor = null;
   final JComboBox combo;
   final PanelImportarXmlTributacaoNfe painel;

   PanelImportarXmlTributacaoNfe$5(PanelImportarXmlTributacaoNfe painel, JComboBox combo) {
      this.combo = combo;
      this.painel = Objects.requireNonNull(painel);
      this.valor = null;
   }

   @Override
   public void focusGained(FocusEvent e) {
      // Stays null until focus is gained; focusLost then treats any selection as changed.
      this.valor = (String)this.combo.getSelectedItem();
   }

   @Override
   public void focusLost(FocusEvent e) {
      int linhaSelecionada = this.painel.getTablePisCofins().getSelectedRow();
      int colunaSelecionada = this.painel.getTablePisCofins().getSelectedColumn();
      // -(-3) is 3, the column this combo edits.
      if(!Util.isTemporary(e) && linhaSelecionada == 0 && colunaSelecionada == -(-3) && (this.valor == null || !this.valor.equals(this.combo.getSelectedItem()))) {
         List dados = this.painel.getTablePisCofins().getFonteDados();

         // replica o valor escolhido na primeira linha para as demais
         for(int i = -(-1); i < dados.size(); ++i) {
            HashMap mapa = (HashMap)dados.get(i);
            mapa.put(GradeManager.IIiiIiiiiIIii(""), this.combo.getSelectedItem());
            this.painel.getTablePisCofins().getModelo().fireTableCellUpdated(i, -(-3));
         }

         // 2 & 5 is 0, so selection returns to the first row.
         this.painel.getTablePisCofins().setRowSelectionInterval(2 & 5, 2 & 5);
      }

   }
}
