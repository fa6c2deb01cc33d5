/*
 * Product table for the sales analysis whose look depends on row data. Unselected rows are
 * coloured by stock balance in one column and turn grey when the product is already in the
 * purchase list. Quantity and price columns get number renderers using each product's decimals.
 * Both overrides find columns by identifier through the view's tableProdutos column model.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProduto;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.UnicoTableModelTwo;
import br.telnerio.desktop.WindowListenerBuilder;
import br.telnerio.desktop.modulo.comissao.patches.ActionComissaoVendedorRecalculoBase;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class GestaoComprasView$9 extends UnicoTable<AnaliseVendasProduto>
{
    final GestaoComprasView view;
    
    GestaoComprasView$9(final GestaoComprasView view, final List availableCols) {
        super(availableCols);
        this.view = view;
    }
    
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int col) {
        final Component compo = super.prepareRenderer(renderer, row, col);
        // Selected rows keep the renderer's own selection colours.
        if (!this.isRowSelected(row)) {
            // Map the displayed (filtered/sorted) row to the underlying model row
            final int i = TableModelWrapperUtils.getActualRowAt(this.view.getTxtFiltro().getDisplayTableModel(), row, UnicoTableModelTwo.class);
            final UnicoTableModelTwo tabela = (UnicoTableModelTwo) TableModelWrapperUtils.getActualTableModel(this.view.getTxtFiltro().getDisplayTableModel(), UnicoTableModelTwo.class);
            // dado may be null, and each branch below checks it before use.
            final AnaliseVendasProduto dado = (AnaliseVendasProduto) tabela.getFonteDados().get(i);
            if (this.view.tableProdutos.getColumnModel().getColumn(col).getIdentifier().equals(WindowListenerBuilder.IIiiIiiiiIIii("")) && dado != null) {
                // In the stock column, a zero balance is yellow, a negative one red and a positive
                // one green. compareTo treats 0.00 and 0 alike as zero.
                if (dado.getSaldoEstoque().compareTo(BigDecimal.ZERO) == 0) {
                    compo.setBackground(UnicoPaletaCor.YELLOW.getCor());
                }
                else if (dado.getSaldoEstoque().compareTo(BigDecimal.ZERO) < 0) {
                    compo.setBackground(UnicoPaletaCor.RED.getCor());
                }
                else {
                    compo.setBackground(UnicoPaletaCor.GREEN.getCor());
                }
            }
            else if (dado != null && this.view.isListaComprasPossuiProduto(dado.getIdProduto(), dado.getVariacao())) {
                compo.setBackground(UnicoPaletaCor.GRAY.getCor());
            }
            else {
                compo.setBackground(Color.WHITE);
            }
            compo.setForeground(Color.BLACK);
        }
        return compo;
    }
    
    public TableCellRenderer getCellRenderer(final int row, final int col) {
        TableCellRenderer renderer = super.getCellRenderer(row, col);
        // Both lists are rebuilt on each call. Columns in the first use the unit's decimal places,
        // columns in the second use the cost decimal places, and all other columns keep the
        // default renderer.
        final List colsTotal = Arrays.asList(ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""));
        final List colsPreco = Arrays.asList(WindowListenerBuilder.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""), ActionComissaoVendedorRecalculoBase.IIiiIiiiiIIii(""), WindowListenerBuilder.IIiiIiiiiIIii(""));
        final AnaliseVendasProduto dado = this.getObjeto(row);
        if (colsTotal.contains(this.view.tableProdutos.getColumnModel().getColumn(col).getIdentifier())) {
            renderer = new BigDecimalCellRenderer(0, dado.getCasasDecimaisUnidade());
        }
        else if (colsPreco.contains(this.view.tableProdutos.getColumnModel().getColumn(col).getIdentifier())) {
            renderer = new BigDecimalCellRenderer(0, dado.getCasasDecimaisCusto());
        }
        return renderer;
    }
}
