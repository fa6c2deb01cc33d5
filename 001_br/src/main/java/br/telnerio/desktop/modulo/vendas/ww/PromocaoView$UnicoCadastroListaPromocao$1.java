/*
 * Table for the promotion list. When it lists PromocaoProduto items, column 2 is rendered with the
 * decimal places of the product whose code is in column 0 (0x2 & 0x5 is 0); other cases use the
 * default renderer.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.PromocaoProduto;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;

import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class PromocaoView$UnicoCadastroListaPromocao$1 extends UnicoTable {

    final PromocaoView.UnicoCadastroListaPromocao this$1;

    PromocaoView$UnicoCadastroListaPromocao$1(PromocaoView.UnicoCadastroListaPromocao outer, List itens) {
        super(itens);
        Objects.requireNonNull(outer);
        this.this$1 = outer;
    }

    @Override
    public TableCellRenderer getCellRenderer(final int row, final int column) {
        String codProduto;
        Produto produto;
        // The conditions short-circuit, so the product lookup runs only for column 2 with a
        // non-empty code, and it runs again on every render call because nothing is cached here.
        if (this.this$1.classe.equals(PromocaoProduto.class) && (column == -(-0x2)) && (!Util.stringNullOrEmpty((codProduto = (String) this.getValueAt(row, 0x2 & 0x5)))) && ((produto = ProdutoRN.getInstance().buscarPorCodigo(codProduto)) != null)) {
            return new BigDecimalCellRenderer(0x1 ^ 0x3, produto.getCasasDecimais());
        }
        return super.getCellRenderer(row, column);
    }
}
