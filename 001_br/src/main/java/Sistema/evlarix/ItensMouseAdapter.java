/*
 * Turns clicks on the item table's columns 5 and 6 into DividirPedidoAcao.alterarPessoas calls of
 * -1 and +1 for the clicked row. It reads the table and the item list directly from the action.
 */
package Sistema.evlarix;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ItensMouseAdapter extends MouseAdapter {

    private final DividirPedidoAcao acao;

    ItensMouseAdapter(final DividirPedidoAcao acao) {
        this.acao = acao;
    }

    @Override
    public void mouseClicked(final MouseEvent e) {
        final int row = acao.tableItens.rowAtPoint(e.getPoint());
        final int col = acao.tableItens.columnAtPoint(e.getPoint());

        // rowAtPoint gives -1 outside any row, and the size check keeps the index within the
        // action's item list.
        if ((row >= 0) && (row < acao.itens.size())) {
            if (col == 5) {
                acao.alterarPessoas(-1, row);
            } else if (col == 6) {
                acao.alterarPessoas(1, row);
            }
        }
    }

}
