/*
 * Focus listener for the action combo in column 1 of painel.getTableIpi(). focusGained records the
 * selected TipoAcaoImportacaoImpostosXmlNfe. On a focus loss with a different choice, an edit in
 * row 0 is offered to each later row, which takes it only if that row's list of allowed actions
 * contains it. An edit in any other row only repaints that row's column 2. The edited row is
 * reselected afterwards.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.Fontes;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;

class PanelImportarXmlTributacaoNfe$6 extends FocusAdapter {
   TipoAcaoImportacaoImpostosXmlNfe valor = null;
   final JComboBox combo;
   final PanelImportarXmlTributacaoNfe painel;

   PanelImportarXmlTributacaoNfe$6(PanelImportarXmlTributacaoNfe painel, JComboBox combo) {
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
      int linhaSelecionada = this.painel.getTableIpi().getSelectedRow();
      int colunaSelecionada = this.painel.getTableIpi().getSelectedColumn();
      // 2 ^ 3 is 1. valor is dereferenced without a null check, so focusGained must run before
      // focusLost.
      if(!Util.isTemporary(e) && colunaSelecionada == (2 ^ 3) && !this.valor.equals(this.combo.getSelectedItem())) {
         if(linhaSelecionada == 0) {
            List dados = this.painel.getTableIpi().getFonteDados();

            // replica a ação da primeira linha nas demais que a aceitam
            for(int i = 3 >> 1; i < dados.size(); ++i) {
               HashMap mapa = (HashMap)dados.get(i);
               List acoesDisponiveis = (List)mapa.get(WrapLayout.IIiiIiiiiIIii(""));
               if(acoesDisponiveis.contains(this.combo.getSelectedItem())) {
                  mapa.put(Fontes.IIiiIiiiiIIii(""), this.combo.getSelectedItem());
               }

               this.painel.getTableIpi().getModelo().fireTableCellUpdated(i, -(-1));
            }
         } else {
            // -(-2) is 2; the neighbouring column is repainted so a renderer that depends on the
            // action sees the new value.
            this.painel.getTableIpi().getModelo().fireTableCellUpdated(linhaSelecionada, -(-2));
         }

         this.painel.getTableIpi().setRowSelectionInterval(linhaSelecionada, linhaSelecionada);
      }

   }
}
