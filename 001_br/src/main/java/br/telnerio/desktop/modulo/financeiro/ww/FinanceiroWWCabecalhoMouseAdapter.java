/*
 * Mouse listener for the financial table's header. A left click on the column whose identifier is
 * "selecao", in any letter case, makes the screen recompute its total of selected rows.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

class FinanceiroWWCabecalhoMouseAdapter extends MouseAdapter {

    final FinanceiroWW financeiroWW;

    FinanceiroWWCabecalhoMouseAdapter(final FinanceiroWW financeiroWW) {
        this.financeiroWW = Objects.requireNonNull(financeiroWW);
    }

    @Override
    public void mouseClicked(final MouseEvent erentrada) {
        if(SwingUtilities.isLeftMouseButton(erentrada)){
            final JTableHeader clicado = (JTableHeader) erentrada.getSource();
            final int columnIndexAtX = clicado.getColumnModel().getColumnIndexAtX(erentrada.getX());
            // getColumnIndexAtX returns -1 when the click falls outside every column, so the
            // method stops here before getColumn could fail on a negative index.
            if (columnIndexAtX < 0) {
                return;
            }
            final String identifier = (String) clicado.getColumnModel().getColumn(columnIndexAtX).getIdentifier();
            if (identifier.equalsIgnoreCase("selecao")) {
                financeiroWW.atualizaTotalSelecionado();
            }
        }
    }

}
