/*
 * Product table for the quotation view. It renders one column with as many decimal places as the
 * unit of measure shown in the same row, and uses the default renderer for every other cell.
 */
package br.telnerio.desktop.modulo.compras.ww;

import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.compras.ProdutoCotacao;
import br.telnerio.commons.domain.regranegocio.UnidademedidaCommonRN;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoFormItem;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.cockpit.core.api.widget.view.swing.WrapLayout;

import java.util.List;

import javax.swing.table.TableCellRenderer;

class CotacaoCompraView$2
extends UnicoTable<ProdutoCotacao> {
    final CotacaoCompraView cotacaoCompraView;

    CotacaoCompraView$2(CotacaoCompraView cotacaoCompraView, List pojos) {
        super(pojos);
        this.cotacaoCompraView = cotacaoCompraView;
    }

    @Override
    public TableCellRenderer getCellRenderer(int linha, int columnIndex) {
        // Formats the column with the decimal places of the row's unit of measure
        if (columnIndex == (this.cotacaoCompraView.isTrabalhaComFilial ? 5 : 4)) {
            String descricao = (String)this.getValueAt(linha, this.cotacaoCompraView.isTrabalhaComFilial ? 4 : 3);
            // If the unit text contains the separator, only the part before it is used as the unit
            // code; otherwise the whole text is looked up.
            String sigla = descricao.indexOf(UnicoFormItem.IIiiIiiiiIIii("")) != -1 ? descricao.substring(0, descricao.indexOf(WrapLayout.IIiiIiiiiIIii(""))) : descricao;
            Unidademedida unidademedida = UnidademedidaCommonRN.getInstance().buscarUnidademedidaPorCodigo(sigla);
            // An unknown code gives null and falls through to the default renderer.
            if (unidademedida != null) {
                return new BigDecimalCellRenderer(0, unidademedida.getCasasdecimais());
            }
        }
        return super.getCellRenderer(linha, columnIndex);
    }
}
