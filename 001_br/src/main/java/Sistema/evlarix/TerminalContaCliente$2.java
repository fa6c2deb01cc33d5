/*
 * Tracks the selected row of the account item table, stores the matching ContaClienteItem as the
 * terminal's selected item and shows that item's waiter.
 */
package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaClienteItem;

class TerminalContaCliente$2 implements ListSelectionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$2(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        int indice;
        // getSelectedRow gives -1 when no row is selected, and in that case the previously stored
        // item is kept.
        if ((indice = terminal.view.getTable().getSelectedRow()) > -1) {
            terminal.itemSelecionado = (ContaClienteItem) terminal.view.getTableModel().get(indice);
            terminal.exibirGarcom();
        }
    }
}
