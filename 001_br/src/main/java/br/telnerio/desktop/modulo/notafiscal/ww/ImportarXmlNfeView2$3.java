/*
 * Table of imported XML items that chooses decimal precision and background colour for each cell.
 * getCellRenderer gives the numeric columns a BigDecimalCellRenderer whose decimal places come
 * from that row's item. prepareRenderer then recolours cells in unselected rows: column 9 turns
 * red when the sale price is below the package unit price, column 10 takes its status colour, and
 * the remaining columns get a white background. Text in unselected rows is always black.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ItemImportadoXML;
import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.StatusItemImportacaoXML;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class ImportarXmlNfeView2$3 extends UnicoTable<ItemImportadoXML> {
	private static final long serialVersionUID = 1L;

	final ImportarXmlNfeView2 view;

	ImportarXmlNfeView2$3(ImportarXmlNfeView2 view, List fonteDados) {
        super(fonteDados);
        this.view = view;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {

        TableCellRenderer rendererBase = super.getCellRenderer(row, column);

        // Columns 4, 5, 8 and 9 are numeric, so the row's item is fetched to let each row use its
        // own precision.
        if (column == 4 || column == 5
            || column == 8 ||
            column == 9) {
            
            ItemImportadoXML item = (ItemImportadoXML) getObjeto(row);

            if (column == 4) {
                // For example, an item whose getCasasDecimaisQuantidade returns 3 shows its
                // quantity with three decimals.
                return new BigDecimalCellRenderer(0,
                                                  item.getCasasDecimaisQuantidade());
            } else if (column == 5 ||
                       column == 8) {
                return new BigDecimalCellRenderer(0,
                                                  item.getCasasDecimaisPreco());
            } else {
                return new BigDecimalCellRenderer(0,
                                                  item.getCasasDecimaisPrecoVenda());
            }
        }

        return rendererBase;
    }

    public Component prepareRenderer(TableCellRenderer renderer, int row,
                                     int column) {

        Component componentBase = super.prepareRenderer(renderer, row, column);

        // Selected rows keep the selection colours set by the base renderer.
        if (!isRowSelected(row)) {
            
            if (column == 9) {
                ItemImportadoXML object = (ItemImportadoXML)getObjeto(row);
                // Red only when the sale price is present, nonzero and lower. For example, a sale
                // price of 8.00 against a unit price of 10.00 is red, while a null or zero sale
                // price stays white.
                if ((object != null) && (! Util.bigDecimalNullOrZero(object.getPrecoVenda()) && (object.getPrecoVenda().compareTo(object.getPrecoUnitarioEmbalagem()) < 0)) ) {
                        componentBase.setBackground(UnicoPaletaCor.RED.getCor());
                } else {
                    componentBase.setBackground(Color.WHITE);
                }
            } else if (column == 10) {

                // The status object is read from the cell value, not from the item.
                StatusItemImportacaoXML status =
                    (StatusItemImportacaoXML)getValueAt(row, column);
                if (status != null) {
                    componentBase.setBackground(status.getPaleta().getCor());
                } else {
                    componentBase.setBackground(Color.WHITE);
                }
            } else {
                componentBase.setBackground(Color.WHITE);
            }

            componentBase.setForeground(Color.BLACK);
        }
        return componentBase;
    }
}
