package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$20 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$20(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent evt) {
        new HistoricoPedidoDialog(
                this$0.conta,
                this$0.view.getTableModel().getFonteDados()).setVisible(true);
    }

}
