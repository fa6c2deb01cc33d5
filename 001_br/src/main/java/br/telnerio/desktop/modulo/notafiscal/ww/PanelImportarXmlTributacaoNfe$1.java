/*
 * Table of HashMap rows that swaps the cell renderer for column 1 only. For that column it fetches
 * the row's map from painel.tableIcms and hands the stored TipoAcaoImportacaoImpostosXmlNfe to a
 * new ComboTipoAcaoRenderer2. Every other column keeps the renderer the table passed in.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class PanelImportarXmlTributacaoNfe$1 extends UnicoTable<HashMap<String, Object>> {
   final PanelImportarXmlTributacaoNfe painel;

   PanelImportarXmlTributacaoNfe$1(PanelImportarXmlTributacaoNfe painel, List dados) {
      super(dados);
      // requireNonNull rejects a missing panel up front, since every render of column 1 reads
      // painel.tableIcms.
      this.painel = Objects.requireNonNull(painel);
   }

   @Override
   public Component prepareRenderer(TableCellRenderer tcr, int row, int columnIndex) {
      // 4 ^ 5 is 1, so only column 1 gets the action combo renderer.
      if(columnIndex == (4 ^ 5)) {
         HashMap mapa = (HashMap)this.painel.tableIcms.getObjeto(row);
         return super.prepareRenderer(new ComboTipoAcaoRenderer2((TipoAcaoImportacaoImpostosXmlNfe)mapa.get(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""))), row, columnIndex);
      } else {
         return super.prepareRenderer(tcr, row, columnIndex);
      }
   }
}
