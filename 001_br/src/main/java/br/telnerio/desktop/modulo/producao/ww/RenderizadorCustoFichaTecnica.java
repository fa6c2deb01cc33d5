/*
 * Cell renderer for the cost column. A row whose FichaTecnicaProduto reports no cost, given the
 * subitem-production checkbox and the cost/price management flag, gets a right-aligned plain cell
 * showing the text from RenderizadorArvoreComRecorte.IIiiIiiiiIIii. Other rows are drawn by
 * BigDecimalCellRenderer using the ficha's cost decimals.
 */
package br.telnerio.desktop.modulo.producao.ww;

import br.telnerio.commons.domain.pojo.producao.FichaTecnicaProduto;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;

import java.awt.Component;
import java.util.Objects;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class RenderizadorCustoFichaTecnica extends BigDecimalCellRenderer {

    final FichaTecnicaView fichaTecnicaView;

    RenderizadorCustoFichaTecnica(final FichaTecnicaView fichaTecnicaView) {
        super();
        this.fichaTecnicaView = Objects.requireNonNull(fichaTecnicaView);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        final FichaTecnicaProduto ficha;
        // The row is resolved through the view's tree table rather than from value, so possuiCusto
        // sees the current checkbox state on every repaint.
        if (!(ficha = (FichaTecnicaProduto) fichaTecnicaView.getTreeTable().getObjeto(row))
                .possuiCusto(fichaTecnicaView.getCheckRegistraProducaoSubItens().isSelected(),
                        fichaTecnicaView.isGestaoCustoPreco())) {
            // A fresh renderer per call keeps the right alignment out of this shared instance.
            final DefaultTableCellRenderer default2 = new DefaultTableCellRenderer();
            default2.setHorizontalAlignment(SwingConstants.RIGHT);
            return default2.getTableCellRendererComponent(table,
                    RenderizadorArvoreComRecorte.IIiiIiiiiIIii(""), isSelected, hasFocus, row, column);
        } else {
            // Set on every call because one instance serves all rows, each with its own cost
            // decimals.
            setEscalaFixa(ficha.getDecimaisCusto());
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
}
