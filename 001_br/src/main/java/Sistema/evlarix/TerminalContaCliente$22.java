package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$22 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$22(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent e) {
        this$0.atualizarTempoContaAberta();
        this$0.timerTempoContaAberta.restart();
    }
}
