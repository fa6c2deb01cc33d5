package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$9 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$9(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        this$0.modoConsultaPrecoProduto = !this$0.modoConsultaPrecoProduto;
        this$0.modoConsultaInfoProduto = false;
        this$0.view.getBtnConsultarInformacoesProduto().setSelected(false);
    }
}
