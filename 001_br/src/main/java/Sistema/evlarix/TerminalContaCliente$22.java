/*
 * Timer handler that refreshes the displayed open-account time. It then restarts
 * timerTempoContaAberta, so the next tick comes one full delay after this update.
 */
package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$22 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$22(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent e) {
        terminal.atualizarTempoContaAberta();
        terminal.timerTempoContaAberta.restart();
    }
}
