/*
 * Opens the waiter choice on the terminal by calling mostrarEscolhaGarcom with false. A
 * UnicoMensagemUsuarioException raised there is shown to the user instead of propagating out of
 * the event handler.
 */
package Sistema.evlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$5 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$5(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        try {
            terminal.mostrarEscolhaGarcom(false);
        } catch (UnicoMensagemUsuarioException ex) {
            TerminalContaCliente.pc.exibeMensagem(ex);
        }
    }
}
