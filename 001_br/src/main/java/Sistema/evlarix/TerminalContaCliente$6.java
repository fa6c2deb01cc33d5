/*
 * Runs service-fee removal by handing the terminal's removerTaxaServicoAction, as a method
 * reference, to executarAcaoRemoverTaxaServico instead of calling it directly.
 */
package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$6 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$6(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        terminal.executarAcaoRemoverTaxaServico(terminal::removerTaxaServicoAction);
    }
}
