/*
 * On a double click, copies the account's hash as text to the system clipboard. Single clicks, and
 * accounts with no hash, do nothing.
 */
package Sistema.evlarix;

import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class TerminalContaCliente$21 extends MouseAdapter {

    final TerminalContaCliente terminal;

    TerminalContaCliente$21(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            if (terminal.conta.getHash() != null) {
                UtilDesktop.setClipboard(terminal.conta.getHash().toString());
            }
        }
    }
}
