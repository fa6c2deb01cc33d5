package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$6 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$6(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        this$0.executarAcaoRemoverTaxaServico(this$0::removerTaxaServicoAction);
    }
}
