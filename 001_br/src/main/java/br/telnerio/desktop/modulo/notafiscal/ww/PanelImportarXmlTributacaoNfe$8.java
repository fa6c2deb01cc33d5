/*
 * Focus listener for the action combo in column 1 of painel.getTableIcms(). It stores the
 * selection on focus gain. On a focus loss that changed it while row 0 was selected, it writes the
 * new action into every later row's map without checking any allowed-actions list, refreshes those
 * cells and reselects row 0.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.modulo.dia.patches.ActionGeradorArquivoMatrizNacionalDIA;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

class PanelImportarXmlTributacaoNfe$8 extends FocusAdapter {
   TipoAcaoImportacaoImpostosXmlNfe valor = null;
   final JComboBox combo;
   final PanelImportarXmlTributacaoNfe painel;

   PanelImportarXmlTributacaoNfe$8(PanelImportarXmlTributacaoNfe painel, JComboBox combo) {
      this.combo = combo;
      this.painel = Objects.requireNonNull(painel);
      this.valor = null;
   }

   @Override
   public void focusGained(FocusEvent e) {
      // valor must be set here before focusLost, which calls equals on it without a null check.
      this.valor = (TipoAcaoImportacaoImpostosXmlNfe)this.combo.getSelectedItem();
   }

   @Override
   public void focusLost(FocusEvent e) {
      int linhaSelecionada = this.painel.getTableIcms().getSelectedRow();
      int colunaSelecionada = this.painel.getTableIcms().getSelectedColumn();
      // 5 >> 2 is 1; nothing happens unless the first row and the action column are selected.
      if(!Util.isTemporary(e) && linhaSelecionada == 0 && colunaSelecionada == 5 >> 2 && !this.valor.equals(this.combo.getSelectedItem())) {
         List dados = this.painel.getTableIcms().getFonteDados();

         // replica o valor escolhido na primeira linha para as demais
         for(int i = 3 & 5; i < dados.size(); ++i) {
            HashMap mapa = (HashMap)dados.get(i);
            mapa.put(ActionGeradorArquivoMatrizNacionalDIA.IIiiIiiiiIIii(""), this.combo.getSelectedItem());
            this.painel.getTableIcms().getModelo().fireTableCellUpdated(i, -(-1));
         }

         // 3 ^ 3 is 0, the first row.
         this.painel.getTableIcms().setRowSelectionInterval(3 ^ 3, 3 ^ 3);
      }

   }
}
