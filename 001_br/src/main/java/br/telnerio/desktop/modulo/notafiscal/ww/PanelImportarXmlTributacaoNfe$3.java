/*
 * Prepares renderers for rows of painel.tableIpi, fetching the row's map once for every column
 * before branching. Column 1 shows the row's TipoAcaoImportacaoImpostosXmlNfe in a
 * ComboTipoAcaoRenderer2. Column 2 shows the stored CST string in a ComboCstIpiRenderer2, which is
 * told whether the row's action is INFORMAR_CST. Other columns use the renderer passed in.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.domain.pojo.enuns.TipoAcaoImportacaoImpostosXmlNfe;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.vendas.regranegocio.Desconto;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

import evdemex.view.ImplantarHashPafNfce;

class PanelImportarXmlTributacaoNfe$3 extends UnicoTable<HashMap<String, Object>> {
   final PanelImportarXmlTributacaoNfe painel;

   PanelImportarXmlTributacaoNfe$3(PanelImportarXmlTributacaoNfe painel, List dados) {
      super(dados);
      this.painel = Objects.requireNonNull(painel);
   }

   @Override
   public Component prepareRenderer(TableCellRenderer tcr, int row, int columnIndex) {
      HashMap mapa = (HashMap)this.painel.tableIpi.getObjeto(row);
      // -(-1) is 1 and 5 >> 1 is 2, so the two special branches cover columns 1 and 2.
      if(columnIndex == -(-1)) {
         return super.prepareRenderer(new ComboTipoAcaoRenderer2((TipoAcaoImportacaoImpostosXmlNfe)mapa.get(Desconto.IIiiIiiiiIIii(""))), row, columnIndex);
      } else if(columnIndex == 5 >> 1) {
         // equals is called on the stored action, so any row rendered in column 2 needs a non-null
         // action under that key.
         boolean informarCst = ((TipoAcaoImportacaoImpostosXmlNfe)mapa.get(ImplantarHashPafNfce.IIiiIiiiiIIii(""))).equals(TipoAcaoImportacaoImpostosXmlNfe.INFORMAR_CST);
         return super.prepareRenderer(new ComboCstIpiRenderer2((String)mapa.get(Desconto.IIiiIiiiiIIii("")), informarCst), row, columnIndex);
      } else {
         return super.prepareRenderer(tcr, row, columnIndex);
      }
   }
}
