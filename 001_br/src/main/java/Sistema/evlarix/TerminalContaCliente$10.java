package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$10 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$10(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        this$0.modoConsultaInfoProduto = !this$0.modoConsultaInfoProduto;
        this$0.modoConsultaPrecoProduto = false;
        this$0.view.getBtnConsultarPrecoProduto().setSelected(false);
    }
}
