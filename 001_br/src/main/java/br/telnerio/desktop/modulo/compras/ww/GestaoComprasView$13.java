/*
 * Editable table of RascunhoCompraItem rows. Each method picks its behaviour by comparing the
 * column identifier from the view's tableListaCompras with values returned by IIiiIiiiiIIii calls.
 * prepareRenderer colours unselected cells, while getCellRenderer and getCellEditor build
 * BigDecimal renderers and editors using each row's own decimal places. isCellEditable limits
 * editing to three identifier matches. Both fireTableDataChanged and the editors' focus listener
 * make the view recompute its total and save the draft.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.ItemComboBox;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.domain.pojo.compras.RascunhoCompraItem;
import br.telnerio.desktop.BigDecimalCellEditor;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.ferramentas.patches.ActionCadastrarTempoLogarQuery;
import br.telnerio.desktop.util.CompatibilidadeMacOs;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class GestaoComprasView$13 extends UnicoTable<RascunhoCompraItem> {
    final GestaoComprasView view;

    GestaoComprasView$13(final GestaoComprasView view, final List list) {
        super((List)list);
        this.view = view;
    }

    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int columnIndex) {
        final Component prepareRenderer = super.prepareRenderer(renderer, rowIndex, columnIndex);
        // Selected rows are left alone so the selection highlight stays visible.
        if (!this.isRowSelected(rowIndex)) {
            if (this.view.tableListaCompras.getColumnModel().getColumn(columnIndex).getIdentifier().equals(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))) {
                // This column is coloured by the sign of a BigDecimal read from another column of
                // the same row. compareTo ignores scale, so 0.00 counts as zero and turns yellow,
                // 1.5 turns green, -2 turns red, and null turns gray.
                final BigDecimal bigDecimal = (BigDecimal)this.getValorPorIdColuna(CompatibilidadeMacOs.IIiiIiiiiIIii(""), rowIndex);
                if (bigDecimal != null) {
                    if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                        prepareRenderer.setBackground(UnicoPaletaCor.YELLOW.getCor());
                    }
                    else if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
                        prepareRenderer.setBackground(UnicoPaletaCor.GREEN.getCor());
                    }
                    else {
                        prepareRenderer.setBackground(UnicoPaletaCor.RED.getCor());
                    }
                }
                else {
                    prepareRenderer.setBackground(UnicoPaletaCor.GRAY.getCor());
                }
            }
            else if (this.view.tableListaCompras.getColumnModel().getColumn(columnIndex).getIdentifier().equals(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))) {
                prepareRenderer.setBackground(Color.WHITE);
            }
            else if (this.view.tableListaCompras.getColumnModel().getColumn(columnIndex).getIdentifier().equals(CompatibilidadeMacOs.IIiiIiiiiIIii(""))) {
                prepareRenderer.setBackground(Color.WHITE);
            }
            else if (this.view.tableListaCompras.getColumnModel().getColumn(columnIndex).getIdentifier().equals(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))) {
                prepareRenderer.setBackground(Color.WHITE);
            }
            else {
                // A column matching none of the identifiers is painted gray.
                prepareRenderer.setBackground(UnicoPaletaCor.GRAY.getCor());
            }
            // Every unselected cell gets black text, whatever background was chosen above.
            prepareRenderer.setForeground(Color.BLACK);
        }
        return prepareRenderer;
    }

    @Override
    public void setValueAt(final Object value, final int row, final int col) {
        Object o;
        // For this column the editor may deliver an ItemComboBox, and only its getDescricao text
        // is stored. Any other value, including null, passes through unchanged.
        if (this.view.tableListaCompras.getColumnModel().getColumn(col).getIdentifier().equals(CompatibilidadeMacOs.IIiiIiiiiIIii(""))) {
            if (value instanceof ItemComboBox) {
                o = ((ItemComboBox)value).getDescricao();
            }
            else {
                o = value;
            }
        }
        else {
            o = value;
        }
        super.setValueAt(o, row, col);
    }

    @Override
    public TableCellRenderer getCellRenderer(final int row, final int column) {
        final TableCellRenderer cellRenderer = super.getCellRenderer(row, column);
        TableCellRenderer cellRenderer2 = null;
        // A new renderer is built for each cell, with decimal places taken from that row's
        // RascunhoCompraItem, so rows in one column can show different precision. The first
        // argument evaluates to 0 in both branches (3 & 4 and 3 ^ 3).
        final List<String> idsUnidade = (List<String>)Arrays.asList(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        final List<String> idsCusto = (List<String>)Arrays.asList(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""), CompatibilidadeMacOs.IIiiIiiiiIIii(""));
        final RascunhoCompraItem obj = this.getObjeto(row);
        if (idsUnidade.contains(this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier())) {
            cellRenderer2 = (TableCellRenderer)new BigDecimalCellRenderer(3 & 4, Integer.valueOf(obj.getCasasDecimaisUnidade()));
        }
        else if (idsCusto.contains(this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier())) {
            cellRenderer2 = (TableCellRenderer)new BigDecimalCellRenderer(3 ^ 3, Integer.valueOf(obj.getCasasDecimaisCusto()));
        }
        else {
            cellRenderer2 = cellRenderer;
        }
        return cellRenderer2;
    }

    @Override
    public TableCellEditor getCellEditor(final int row, final int column) {
        final TableCellEditor cellEditor = super.getCellEditor(row, column);
        TableCellEditor editor;
        if (this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier().equals(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))) {
            // A fresh editor is created on each call, wrapping the component from
            // view.getComboEmbalagem().
            editor = new ComboEmbalagemEditor(this.view.getComboEmbalagem());
        }
        else if (this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier().equals(CompatibilidadeMacOs.IIiiIiiiiIIii(""))) {
            final RascunhoCompraItem obj = this.getObjeto(row);
            // 0x5B & 0x2E evaluates to 10 (1011011 & 0101110 = 0001010), and so does 0x2F & 0x5A
            // below. Decimal places again come from the edited row.
            editor = new BigDecimalCellEditor(0x5B & 0x2E, obj.getCasasDecimaisUnidade());
        }
        else if (this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier().equals(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii(""))) {
            final RascunhoCompraItem obj = this.getObjeto(row);
            editor = new BigDecimalCellEditor(0x2F & 0x5A, obj.getCasasDecimaisCusto());
        }
        else {
            editor = cellEditor;
        }
        // Any BigDecimalCellEditor gets the focus listener, whether it was built above or returned
        // by super.
        if (editor instanceof BigDecimalCellEditor) {
            // Recalculates and saves the draft when the numeric field loses focus
            ((BigDecimalCellEditor)editor).getNumberField().addFocusListener(new GestaoComprasView$13$1(this));
            ((BigDecimalCellEditor)editor).getNumberField().setSelecionaTudoAoReceberFoco(5 >> 3 != 0);
        }
        return editor;
    }

    @Override
    public boolean isCellEditable(final int row, final int column) {
        // Only cells whose column identifier matches one of these three checks can be edited.
        // JTable asks getCellEditor only for those cells.
        return this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier().equals(CompatibilidadeMacOs.IIiiIiiiiIIii("")) || this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier().equals(ActionCadastrarTempoLogarQuery.IIiiIiiiiIIii("")) || this.view.tableListaCompras.getColumnModel().getColumn(column).getIdentifier().equals(CompatibilidadeMacOs.IIiiIiiiiIIii(""));
    }

    @Override
    public void fireTableDataChanged() {
        // Listeners are notified first. Then the view recomputes the total, saves the analysis and
        // draft, and calls habilitaDesabilitaBotoesGeracaoPedidoCotacao. The three calls share one
        // try, so an exception skips the steps after it and is shown through
        // UnicoTratamentoExcecao.
        super.fireTableDataChanged();
        try {
            this.view.atualizaTotalCompra();
            this.view.salvarAnaliseERascunho();
            this.view.habilitaDesabilitaBotoesGeracaoPedidoCotacao();
        }
        catch (UnicoMensagemUsuarioException exception) {
            UnicoTratamentoExcecao.tratarErro(exception);
        }
    }
}
