/*
 * Table of a label model's fields that restyles each cell from the field in its row, taken from
 * the view's table model by row index.
 */
package br.telnerio.desktop.modulo.etiqueta.ww;

import br.telnerio.commons.domain.pojo.ModeloEtiquetaCampo;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.PainelDePrecoMain;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Objects;

import javax.swing.JLabel;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

class ModeloEtiquetaViewTabela
  extends UnicoTable<ModeloEtiquetaCampo>
{
  final ModeloEtiquetaView view;
  
  ModeloEtiquetaViewTabela(ModeloEtiquetaView view, UnicoTableModelTwo tableModelTwo)
  {
    super(tableModelTwo);
    this.view = ((ModeloEtiquetaView)Objects.requireNonNull(view));
  }
  
  public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
  {
    Component componente = super.prepareRenderer(renderer, row, column);
    
    ModeloEtiquetaCampo etique = (ModeloEtiquetaCampo)this.view.getTableModel().getFonteDados().get(row);
    // 111&0x73 is 99. A row whose field type is 99 is painted gray in a 12-point bold font (5>>2
    // is 1, Font.BOLD; 47&0x5C is 12). Only column 0 gets black text, so other columns' gray text
    // blends into the background.
    if ((etique != null) && (etique.getTipoCampo().intValue() == (111 & 0x73)))
    {
      componente.setFont(new Font(PainelDePrecoMain.IIiiIiiiiIIii(""), 5 >> 2, 47 & 0x5C));
      
      componente.setBackground(Color.GRAY);
      if (column == 0)
      {
        componente.setForeground(Color.BLACK);
        return componente;
      }
      componente.setForeground(Color.GRAY);
      
      return componente;
    }
    // Renderer components are reused from cell to cell, so every other row resets its colors to
    // the table's own; without this, gray would carry over.
    componente.setBackground(this.view.table.getBackground());
    componente.setForeground(this.view.table.getForeground());
    // A selected cell gets a green border if editable and a red one if not, and an unselected cell
    // loses its border. The casts assume the renderer returns a JLabel.
    if (this.view.table.isCellSelected(row, column))
    {
      if (this.view.getTableModel().isCellEditable(row, column)) {
        ((JLabel)componente).setBorder(new LineBorder(Color.GREEN));
      } else {
        ((JLabel)componente).setBorder(new LineBorder(Color.RED));
      }
    }
    else {
      ((JLabel)componente).setBorder(null);
    }
    return componente;
  }
}
