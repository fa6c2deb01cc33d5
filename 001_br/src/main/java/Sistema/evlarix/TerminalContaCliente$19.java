package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$19 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$19(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (!this$0.identificaPautaPreco) {
            return;
        }

        JanelaPautaEvlarix j = new JanelaPautaEvlarix(this$0.conta.getPauta());
        j.setVisible(true);
        this$0.conta.setPauta(j.getPauta());
        this$0.mostrarPautaConta();
    }
}
