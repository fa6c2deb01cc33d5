/*
 * Table of AnaliseVendasProdutoFilial rows that swaps in a BigDecimalCellRenderer for the columns
 * listed in idsUnidade and idsPreco. These use the decimal places held in the view's
 * casasDecimaisUnidadeProduto and casasDecimaisPrecoProduto fields. Every other column keeps the
 * renderer chosen by UnicoTable.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.FormUtil;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.estoque.patches.ActionAcertarSaldoEstoqueNFENegada;

import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class GestaoComprasView$11 extends UnicoTable<AnaliseVendasProdutoFilial> {
    final GestaoComprasView view;

    GestaoComprasView$11(final GestaoComprasView view, final List list) {
        super((List)list);
        this.view = view;
    }

    @Override
    public TableCellRenderer getCellRenderer(final int row, final int column) {
        final TableCellRenderer cellRenderer = super.getCellRenderer(row, column);
        TableCellRenderer cellRenderer2 = null;
        // Both lists and the renderer are rebuilt on every call, so a change to the view's decimal
        // fields shows on the next repaint. Column identifiers are read from the view's
        // tableProdutosFiliais column model.
        final List<String> idsUnidade = (List<String>)Arrays.asList(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""));
        final List<String> idsPreco = (List<String>)Arrays.asList(ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""), FormUtil.IIiiIiiiiIIii(""), ActionAcertarSaldoEstoqueNFENegada.IIiiIiiiiIIii(""));
        // idsUnidade is tested first, so an identifier found in both lists gets the unit
        // precision. The first renderer argument, 3 >> 2, evaluates to 0.
        if (idsUnidade.contains(this.view.tableProdutosFiliais.getColumnModel().getColumn(column).getIdentifier())) {
            cellRenderer2 = (TableCellRenderer)new BigDecimalCellRenderer(3 >> 2, Integer.valueOf(this.view.casasDecimaisUnidadeProduto));
        }
        else if (idsPreco.contains(this.view.tableProdutosFiliais.getColumnModel().getColumn(column).getIdentifier())) {
            // 2 & 5 also evaluates to 0, so only the decimal count differs from the branch above.
            cellRenderer2 = (TableCellRenderer)new BigDecimalCellRenderer(2 & 5, Integer.valueOf(this.view.casasDecimaisPrecoProduto));
        }
        else {
            cellRenderer2 = cellRenderer;
        }
        return cellRenderer2;
    }
}
