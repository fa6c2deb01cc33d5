package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaClienteItemCombinacao;

class TerminalContaCliente$3 implements ListSelectionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$3(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        int indice;
        if ((indice = this$0.view.getTableCombinacao().getSelectedRow()) > -1) {
            this$0.combinacaoSelecionada = (ContaClienteItemCombinacao) this$0.view.getCombinacaoTableModel().get(indice);
        }
    }
}
