package Sistema.evlarix;

import Sistema.RN.Operacao.ProcessamentoOperacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$4 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$4(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        if (this$0.perdeuTravaDaConta()) {
            this$0.sair();
            return;
        }

        TerminalContaCliente.pc.getPainelEntradaSaida().leituraNumerica(
                ProcessamentoOperacao.IIiiIiiIIiIi(""), 12,
                3, true, false);
        this$0.alterandoValorEntrega = true;
    }
}
