/*
 * Draws a table cell as a wrapping JTextArea and sizes the table row to fit. The row height is the
 * number of separator-split text lines times the font height plus 2 pixels. Selected rows use the
 * selection colour, odd rows a UIManager colour and even rows the table background.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoTicketMedio;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;
import java.awt.FontMetrics;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

class LineWrapCellRenderer2 extends JTextArea implements TableCellRenderer {

  @Override
  @SuppressFBWarnings(value = "", justification = "Não tem possibilidade de uma linha ser negativa")
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {

    LineWrapCellRenderer2 target = this;

    FontMetrics fm = target.getFontMetrics(target.getFont());

    int alturaLinha = fm.getHeight() + 2;

    String[] linhas = value.toString().split(ConfiguracaoTicketMedio.IIiiIiiiiIIii(""));


    // ajusta a altura da linha da tabela à quantidade de linhas do texto
    int tamanhoLinha = alturaLinha * linhas.length;

    // Resizing only on a mismatch avoids setting the row height again each time the same row is
    // repainted. For example, 2 lines at a 14-pixel font become a 32-pixel row.
    if (tamanhoLinha != table.getRowHeight(row)) {
      table.setRowHeight(row, tamanhoLinha);
      target.setWrapStyleWord(true);
      target.setLineWrap(true);
      target.setFont(table.getFont());
    }

    if (isSelected) {
      target.setBackground(table.getSelectionBackground());
    } else if ((row % 2) == 1) {
      target.setBackground(UIManager.getColor(FormUtil.IIiiIiiiiIIii("")));
    } else {
      target.setBackground(table.getBackground());
    }

    // The single shared instance gets fresh text for each cell it paints.
    target.setText(value.toString());

    return target;
  }
}
