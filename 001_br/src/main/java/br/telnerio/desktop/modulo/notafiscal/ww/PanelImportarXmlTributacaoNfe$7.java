/*
 * Focus listener for the action combo in column 1 of painel.getTablePisCofins(). It records the
 * selected TipoAcaoImportacaoImpostosXmlNfe on focus gain and acts on a focus loss that changed
 * it. From row 0, the action is copied to each later row whose list of allowed actions contains
 * it. From any other row, only that row's column 2 is repainted. The selection then returns to the
 * edited row.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

class PanelImportarXmlTributacaoNfe$7 extends FocusAdapter {
   TipoAcaoImportacaoImpostosXmlNfe valor = null;
   final JComboBox combo;
   final PanelImportarXmlTributacaoNfe painel;

   PanelImportarXmlTributacaoNfe$7(PanelImportarXmlTributacaoNfe painel, JComboBox combo) {
      this.combo = combo;
      this.painel = Objects.requireNonNull(painel);
      this.valor = null;
   }

   @Override
   public void focusGained(FocusEvent e) {
      this.valor = (TipoAcaoImportacaoImpostosXmlNfe)this.combo.getSelectedItem();
   }

   @Override
   public void focusLost(FocusEvent e) {
      int linhaSelecionada = this.painel.getTablePisCofins().getSelectedRow();
      int colunaSelecionada = this.painel.getTablePisCofins().getSelectedColumn();
      // -(-1) is 1. valor is compared directly, so a focus loss needs a prior focusGained to have
      // set it.
      if(!Util.isTemporary(e) && colunaSelecionada == -(-1) && !this.valor.equals(this.combo.getSelectedItem())) {
         if(linhaSelecionada == 0) {
            List dados = this.painel.getTablePisCofins().getFonteDados();

            // replica a ação da primeira linha nas demais que a aceitam
            for(int i = 2 ^ 3; i < dados.size(); ++i) {
               HashMap mapa = (HashMap)dados.get(i);
               // The allowed-actions list is read through WrapLayout.IIiiIiiiiIIii and cast to
               // List; contains on it requires every row to carry one.
               List acoesDisponiveis = (List)mapa.get(WrapLayout.IIiiIiiiiIIii(""));
               if(acoesDisponiveis.contains(this.combo.getSelectedItem())) {
                  mapa.put(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""), this.combo.getSelectedItem());
               }

               this.painel.getTablePisCofins().getModelo().fireTableCellUpdated(i, -(-1));
            }
         } else {
            // 1 ^ 3 is 2, the column next to the edited action.
            this.painel.getTablePisCofins().getModelo().fireTableCellUpdated(linhaSelecionada, 1 ^ 3);
         }

         this.painel.getTablePisCofins().setRowSelectionInterval(linhaSelecionada, linhaSelecionada);
      }

   }
}
