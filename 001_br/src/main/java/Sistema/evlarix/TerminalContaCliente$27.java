/*
 * Reselects the terminal's selected item in the account table by finding it in the table's backing
 * list, then updates the row heights. Nothing happens when no item is selected or the item is no
 * longer in the list.
 */
package Sistema.evlarix;

import java.util.Objects;

class TerminalContaCliente$27 implements Runnable {

    final TerminalContaCliente terminal;

    TerminalContaCliente$27(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void run() {
        int indice;
        if (terminal.itemSelecionado != null && (indice = terminal.view.getTableModel().getFonteDados().
                indexOf(terminal.itemSelecionado)) != -1) {
            TerminalContaClienteView.selecionaItemTabela(terminal.view.getTable(), indice);
            TerminalContaClienteView.updateRowHeights(terminal.view.getTable(), 1);
        }
    }
}
