/*
 * Renders the promotion product table. Price and cost columns get a decimal renderer sized per
 * product. When cost and price management is on, unselected rows also get black text, with the
 * percentage cell colored by sign. Decimal places come from the view's decimaisRendererPorCodigo
 * map, which is filled in one batch the first time an uncached code is rendered, so later cells
 * reuse it without another lookup.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class PromocaoView$1$1 extends UnicoTable<PromocaoProduto> {

    final PromocaoView$1 this$1;

    PromocaoView$1$1(PromocaoView$1 outer, List itens) {
        super(itens);
        Objects.requireNonNull(outer);
        this.this$1 = outer;
    }

    @Override
    public TableCellRenderer getCellRenderer(final int row, final int column) {
        String codigo = null;
        // Only a column listed by getColunasPreco whose row has a non-empty product code in column
        // 0 (0x5 >> 0x3 is 0) gets the decimal renderer; every other cell uses the default
        // renderer.
        if (this.this$1.this$0.getColunasPreco().stream().anyMatch(integer -> (integer == column)) && (!Util.stringNullOrEmpty((codigo = (String) this.getValueAt(row, 0x5 >> 0x3))))) {
            if (!this.this$1.this$0.decimaisRendererPorCodigo.containsKey(codigo)) {
                final List codigosProduto = new ArrayList();
                // On a cache miss the codes are collected from every row, not just this one, so
                // one lookup covers the whole table; rows with a null code are skipped.
                for (int i = 0x0 >> 0x1; i < this.getRowCount(); i++) {
                    final Object codigoNaTabela = this.getValueAt(i, 0x3 >> 0x2);
                    if (codigoNaTabela != null) {
                        codigosProduto.add(codigoNaTabela.toString());
                    }
                }
                this.this$1.this$0.decimaisRendererPorCodigo.putAll(ProdutoRN.getInstance().buscarCasasDecimaisPorCodigos(codigosProduto));
                // Codes the lookup did not return are cached as {2, 2} (0x1 ^ 0x3 is 2), so they
                // do not trigger a new batch on the next render.
                codigosProduto.forEach(codigoProduto -> this.this$1.this$0.decimaisRendererPorCodigo.putIfAbsent(codigoProduto, new int[]{0x1 ^ 0x3, -(-0x2)}));
            }
            // casas decimais de preço [0] e de custo [1]; 2 quando o produto não tem configuração
            final int[] casasDecimaisEValorPraRenderer = (int[]) this.this$1.this$0.decimaisRendererPorCodigo.getOrDefault(codigo, new int[]{0x5 >> 0x1, -(-0x2)});
            // Cost columns from getColunasCusto read index 1 and other price columns read index 0;
            // a code cached as {3, 4} shows 4 places in a cost column and 3 elsewhere.
            return new BigDecimalCellRenderer(-(-0x2), this.this$1.this$0.getColunasCusto().stream().anyMatch(integer -> (integer == column)) ? casasDecimaisEValorPraRenderer[-(-0x1)] : casasDecimaisEValorPraRenderer[0x0 >> 0x0]);
        }
        return super.getCellRenderer(row, column);
    }

    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
        final Component toRet = super.prepareRenderer(renderer, row, column);
        if (this.this$1.this$0.isGestaoCustoPreco() && !this.isRowSelected(row)) {
            if (this.this$1.this$0.getColunaPercentual() == column) {
                final BigDecimal value = (BigDecimal) this.getValueAt(row, column);
                // The next branch only sees nonzero values, so its <= 0 test catches strictly
                // negative percentages.
                if (Util.bigDecimalNullOrZero(value)) {
                    toRet.setBackground(UnicoPaletaCor.YELLOW.getCor());
                } else if (value.compareTo(BigDecimal.ZERO) <= 0) {
                    toRet.setBackground(UnicoPaletaCor.RED.getCor());
                } else {
                    toRet.setBackground(UnicoPaletaCor.GREEN.getCor());
                }
            }
            toRet.setForeground(Color.BLACK);
        }
        return toRet;
    }
}
