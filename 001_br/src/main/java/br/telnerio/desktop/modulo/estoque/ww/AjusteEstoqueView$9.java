/*
 * Item table that colors unselected rows by kit kind, gives stock balance cells the item's
 * counting color, and after each data change selects the last row and refreshes the counting-type
 * button group.
 */
package br.telnerio.desktop.modulo.estoque.ww;

import br.telnerio.commons.domain.pojo.AjusteEstoqueItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class AjusteEstoqueView$9 extends UnicoTable<AjusteEstoqueItem> {
    final AjusteEstoqueView ajusteEstoqueView;
    
    AjusteEstoqueView$9(final AjusteEstoqueView ajusteEstoqueView, final List list) {
        this.ajusteEstoqueView = ajusteEstoqueView;
        super(list);
    }

    @Override
    public Component prepareRenderer(final TableCellRenderer arg0, final int arg1, final int arg2) {
        final Component renderer = super.prepareRenderer(arg0, arg1, arg2);
        // The view row index is used directly as the list index, so rows must appear in the same
        // order as the list from getFonteDados.
        final AjusteEstoqueItem item = this.ajusteEstoqueView.getTableItens().getFonteDados().get(arg1);
        // Selected rows keep the colors set by the superclass; only unselected rows are recolored.
        if (!this.isRowSelected(arg1)) {
            // Balance columns take precedence over kit coloring, so a kit parent's balance cell
            // still shows the item's counting color.
            if (this.ajusteEstoqueView.isColunaSaldoEstoque(arg2)) {
                renderer.setForeground(Color.BLACK);
                renderer.setBackground(item.getCorQuantidadeContagem().getCor());
                return renderer;
            }
            // Kit parents get bold black text on gray, kit components black on light gray; each
            // branch returns early so the white reset below does not override it.
            if (item.getTipoKit() == TipoKit.KIT_PAI.getId()) {
                renderer.setBackground(Color.GRAY);
                renderer.setFont(new Font(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), Font.BOLD, 12));
                renderer.setForeground(Color.BLACK);
                return renderer;
            }
            if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId()) {
                renderer.setBackground(Color.LIGHT_GRAY);
                renderer.setForeground(Color.BLACK);
                return renderer;
            }
            // The reset to black on white keeps colors from a previous kit or balance cell from
            // carrying over, since Swing reuses one renderer component for many cells.
            renderer.setForeground(Color.BLACK);
            renderer.setBackground(Color.WHITE);
        }
        return renderer;
    }

    @Override
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
        // The selection moves to the last row only when rows exist; with an empty table no
        // selection call is made.
        if (this.ajusteEstoqueView.tableItens.getRowCount() > 0) {
            this.ajusteEstoqueView.tableItens.posicionaSelecaoNaLinha(this.ajusteEstoqueView.tableItens.getRowCount() - 1);
        }
        // The button group refresh runs after every data change, including when the table has
        // become empty.
        this.ajusteEstoqueView.atualizarButtonGroupTipoContagem();
    }
}
