/*
 * Opens the order history dialog for the current account, passing the list currently backing the
 * item table so the dialog sees the same items shown on screen.
 */
package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$20 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$20(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent evt) {
        new HistoricoPedidoDialog(
                terminal.conta,
                terminal.view.getTableModel().getFonteDados()).setVisible(true);
    }

}
