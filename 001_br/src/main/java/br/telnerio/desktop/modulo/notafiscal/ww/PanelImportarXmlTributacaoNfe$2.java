/*
 * Renders column 1 of rows looked up by index in painel.tablePisCofins with a
 * ComboTipoAcaoRenderer2 carrying the row's stored TipoAcaoImportacaoImpostosXmlNfe. All other
 * columns go to the superclass with the renderer they were given.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.c3po.cockpit.CockpitStatusEnvioWidget;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class PanelImportarXmlTributacaoNfe$2 extends UnicoTable<HashMap<String, Object>> {
   final PanelImportarXmlTributacaoNfe painel;

   PanelImportarXmlTributacaoNfe$2(PanelImportarXmlTributacaoNfe painel, List dados) {
      super(dados);
      // Runs after super(dados), so a null panel is rejected with NullPointerException before any
      // render can reach painel.tablePisCofins.
      this.painel = Objects.requireNonNull(painel);
   }

   @Override
   public Component prepareRenderer(TableCellRenderer tcr, int row, int columnIndex) {
      // 3 & 5 is 1, the action column.
      if(columnIndex == (3 & 5)) {
         HashMap mapa = (HashMap)this.painel.tablePisCofins.getObjeto(row);
         return super.prepareRenderer(new ComboTipoAcaoRenderer2((TipoAcaoImportacaoImpostosXmlNfe)mapa.get(CockpitStatusEnvioWidget.IIiiIiiiiIIii(""))), row, columnIndex);
      } else {
         return super.prepareRenderer(tcr, row, columnIndex);
      }
   }
}
