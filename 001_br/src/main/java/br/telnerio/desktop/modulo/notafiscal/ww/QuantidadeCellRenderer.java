/*
 * Renders the quantity cells of an invoice-item table. It looks up the NotaFiscalItem for the row.
 * When that item has hour-based quantity text, it shows the text in a new UnicoLabel; otherwise it
 * falls back to the numeric BigDecimal rendering of the base class.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.notafiscal.NotaFiscalItem;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.awt.Component;

import javax.swing.JTable;

@SuppressWarnings({"serial", "rawtypes"})
@SuppressFBWarnings(value = "BC_UNCONFIRMED_CAST", justification = "Mantido para não dar erro posteriormente")
class QuantidadeCellRenderer extends BigDecimalCellRenderer
{
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The table must be a UnicoTable whose data source holds NotaFiscalItem objects at the
        // given row index; any other table or element type throws ClassCastException.
        NotaFiscalItem obj = (NotaFiscalItem) ((UnicoTable) table).getFonteDados().get(row);
        
        // Items with an hour-based quantity show that text instead of the numeric value
        if ( !Util.stringNullOrEmpty(obj.getQuantidadeHora()) )
        {
            final UnicoLabel label = new UnicoLabel();
            
            label.setUtilizarSufixoLabel(false);
            label.setText(obj.getQuantidadeHora());
            
            return label;
        }
        
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
