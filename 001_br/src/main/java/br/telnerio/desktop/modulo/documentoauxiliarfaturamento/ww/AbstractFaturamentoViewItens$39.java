/*
 * An items table that colours each row by its state. For unselected rows, prepareRenderer gives
 * one identified column the conferencia status colour in conferencia mode. Otherwise cancelled
 * rows are red, KIT_PAI rows grey and bold, KIT_COMPONENTE rows light grey and the rest white.
 * Selected rows keep the selection colours, except that a cancelled row's first cell stays red.
 * For the same identified column, getCellRenderer returns a BigDecimalCellRenderer whose decimals
 * come from the row's conferencia.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.domain.pojo.AbstractFaturamentoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;
import br.telnerio.commons.domain.pojo.vendas.ConferenciaDocumentoItemDivergencia;
import br.telnerio.desktop.BigDecimalCellRenderer;
import br.telnerio.desktop.UnicoTable;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.dao.VendasDAO;
import br.telnerio.desktop.modulo.financeiro.patches.ActionCorrigeContaCorrenteLancamentoSemFilial;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.table.TableCellRenderer;

class AbstractFaturamentoViewItens$39 extends UnicoTable {

    final AbstractFaturamentoViewItens viewItens;

    AbstractFaturamentoViewItens$39(AbstractFaturamentoViewItens viewItens, List list) {
        super(list);
        this.viewItens = viewItens;
    }

    @Override
    public Component prepareRenderer(TableCellRenderer tcr, int linha, int coluna) {
        final Component c = super.prepareRenderer(tcr, linha, coluna);
        // linha indexes getFonteDados() and getObjeto directly, so the view row order must match
        // the data source order.
        AbstractFaturamentoItem item = (AbstractFaturamentoItem) getFonteDados().get(linha);
        if (!isRowSelected(linha)) {
            ConferenciaDocumentoItemDivergencia conferencia = ((AbstractFaturamentoItem)getObjeto(linha)).getConferencia();
            // This check comes first, so in conferencia mode that column shows the status colour
            // even on cancelled or kit rows; for other columns, or when the row has no
            // conferencia, the checks below apply.
            if (viewItens.getFaturamentoView().isConferencia() && conferencia != null && viewItens.tableItens.getColumnModel().getColumn(coluna).getIdentifier().equals(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))) {
                c.setBackground(conferencia.getStatus().getPaleta().getCor());
                c.setForeground(Color.BLACK);
            } else if (item.isCancelado() && coluna == 0) {
                c.setBackground(Color.RED);
                c.setForeground(Color.BLACK);
            } else if (item.isCancelado()) {
                c.setBackground(Color.RED);
                c.setForeground(Color.BLACK);
            } else if (item.getTipoKit() == TipoKit.KIT_PAI.getId().intValue()) {
                c.setBackground(Color.GRAY);
                c.setFont(new Font(VendasDAO.IIiiIiiiiIIii(""), Font.BOLD, 12));
                c.setForeground(Color.BLACK);
            } else if (item.getTipoKit() == TipoKit.KIT_COMPONENTE.getId().intValue()) {
                c.setBackground(Color.LIGHT_GRAY);
                c.setForeground(Color.BLACK);
            } else {
                c.setForeground(Color.BLACK);
                c.setBackground(Color.WHITE);
            }
        } else {
            // On selected rows, only the first cell of a cancelled row is recoloured; every other
            // cell keeps what super.prepareRenderer set.
            if (item.isCancelado() && coluna == 0) {
                c.setBackground(Color.RED);
                c.setForeground(Color.BLACK);
            }
        }

        return c;
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer dtcr = super.getCellRenderer(row, column);
        if (viewItens.tableItens.getColumnModel().getColumn(column).getIdentifier().equals(ActionCorrigeContaCorrenteLancamentoSemFilial.IIiiIiiiiIIii(""))) {
            // 3 ^ 3 is 0, so a row without a conferencia shows no decimal places.
            int casasDecimais = 3 ^ 3;
            ConferenciaDocumentoItemDivergencia conferencia = ((AbstractFaturamentoItem)getObjeto(row)).getConferencia();
            if (conferencia != null) {
                casasDecimais = conferencia.getDecimais();
            }
            // The first argument evaluates to 0 (3 >> 2), and a new renderer is built on every
            // call for this column.
            dtcr = new BigDecimalCellRenderer(3 >> 2, casasDecimais);
        }
        return dtcr;
    }

}
