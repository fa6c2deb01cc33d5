/*
 * Shades the rows of the order-item table by kit type: parent-kit rows get a gray background and a
 * bold 12-point font, kit-component rows get light gray, and all other rows get white, each with
 * black text.
 */
package br.telnerio.desktop.modulo.ordemservico.ww;

import br.telnerio.commons.domain.pojo.OrdemServicoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.telnerio.trabalharcom.ImportarPedidoRN;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;
import java.util.Objects;

import javax.swing.table.TableCellRenderer;

class OrdemServicoViewItem$1 extends UnicoTable<OrdemServicoItem> {
    final OrdemServicoViewItem viewItem;

    OrdemServicoViewItem$1(final OrdemServicoViewItem viewItem, final List<OrdemServicoItem> list) {
        super();
        Objects.requireNonNull(viewItem);
        this.viewItem = viewItem;
        // The list becomes the data source, and prepareRenderer reads row objects from it by row
        // index, so row n is drawn from element n.
        setFonteDados(list);
    }

    @Override
    public Component prepareRenderer(final TableCellRenderer renderer, final int row, final int column) {
        final Component component = super.prepareRenderer(renderer, row, column);
        final OrdemServicoItem ordemServicoItem = this.getFonteDados().get(row);
        // Selected rows keep the colours the superclass gave them. Each branch sets both colours
        // because a renderer component may be reused from row to row.
        if (!this.isRowSelected(row)) {
            if (ordemServicoItem.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                component.setBackground(Color.GRAY);
                // The style evaluates to 1 (Font.BOLD) and the size to 12.
                component.setFont(new Font(ImportarPedidoRN.IIiiIiiiiIIii(""), 0x3 & 0x5, 0x7C & 0xF));
                component.setForeground(Color.BLACK);
            }
            else if (ordemServicoItem.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                component.setBackground(Color.LIGHT_GRAY);
                component.setForeground(Color.BLACK);
            }
            else {
                component.setForeground(Color.BLACK);
                component.setBackground(Color.WHITE);
            }
        }
        return component;
    }
}
