/*
 * Shows phone cells as formatted text. Values that are not Strings appear blank; other text is
 * stripped to its digits and given one of two masks by length.
 */
package br.telnerio.desktop;

import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.sistema.UnicoStatusBar;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import evdemex.view.pdvconf.PdvConfCaminhoDasAbas;

public class TelefoneRenderer extends DefaultTableCellRenderer {

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
         int column) {
      // The parent call applies the selection colors and focus border first; setValue then
      // replaces only the text.
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      if(value instanceof String){
         String str = (String) value;
         setValue(formatarTelefone(str));
      }else{
         setValue(null);
      }
      return this;
   }

   private Object formatarTelefone(String telefone) {
      String novoTel = "";
      if(!telefone.isEmpty()){
         String soNumero = Util.apenasNumeros(telefone);
         // Numbers of up to eleven digits use the first mask; for example, "(11) 9999-8888" has
         // ten digits and takes it.
         if(soNumero.length() <= 11){
            novoTel = Util.formatarString(soNumero, UnicoStatusBar.IIiiIiiiiIIii(""));
         } else {
            novoTel = Util.formatarString(soNumero, PdvConfCaminhoDasAbas.IIiiIiiiiIIii(""));
         }
      
      }
      return novoTel;
   }
}
