/*
 * Shows one of two fixed texts for an Integer cell, the first when the value is 1 and the second
 * for any other number; a null value fails on unboxing.
 */
package br.telnerio.desktop;

import br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww.ValidadorPrecoMinimoDesktop;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ParametrosLF;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RendererTextBrinde extends JLabel implements TableCellRenderer {

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
      setText(((Integer) value).intValue() == 1 ? ValidadorPrecoMinimoDesktop.IIiiIiiiiIIii("") : ParametrosLF.IIiiIiiiiIIii(""));
      return this;
   }

}
