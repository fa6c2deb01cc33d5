/*
 * Works only when price-table identification is on. It opens a window on the account's current
 * price table, stores the table the window returns on the account and redisplays it. Otherwise the
 * click does nothing.
 */
package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$19 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$19(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (!terminal.identificaPautaPreco) {
            return;
        }

        JanelaPautaEvlarix j = new JanelaPautaEvlarix(terminal.conta.getPauta());
        j.setVisible(true);
        terminal.conta.setPauta(j.getPauta());
        terminal.mostrarPautaConta();
    }
}
