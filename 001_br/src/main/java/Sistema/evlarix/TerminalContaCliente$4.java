/*
 * Starts entry of a new delivery fee. After checking the account lock, it requests a numeric read
 * from the shared input panel. It then sets alterandoValorEntrega, a flag that the counter-pickup
 * toggle clears again.
 */
package Sistema.evlarix;

import Sistema.RN.Operacao.ProcessamentoOperacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$4 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$4(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (terminal.perdeuTravaDaConta()) {
            terminal.sair();
            return;
        }

        TerminalContaCliente.pc.getPainelEntradaSaida().leituraNumerica(
                ProcessamentoOperacao.IIiiIiiIIiIi(""), 12,
                3, true, false);
        terminal.alterandoValorEntrega = true;
    }
}
