package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaClienteItem;

class TerminalContaCliente$2 implements ListSelectionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$2(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        int indice;
        if ((indice = this$0.view.getTable().getSelectedRow()) > -1) {
            this$0.itemSelecionado = (ContaClienteItem) this$0.view.getTableModel().get(indice);
            this$0.exibirGarcom();
        }
    }
}
