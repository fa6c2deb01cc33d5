package Sistema.evlarix;

import java.util.Objects;

class TerminalContaCliente$27 implements Runnable {

    final TerminalContaCliente this$0;

    TerminalContaCliente$27(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void run() {
        int indice;
        if (this$0.itemSelecionado != null && (indice = this$0.view.getTableModel().getFonteDados().
                indexOf(this$0.itemSelecionado)) != -1) {
            TerminalContaClienteView.selecionaItemTabela(this$0.view.getTable(), indice);
            TerminalContaClienteView.updateRowHeights(this$0.view.getTable(), 1);
        }
    }
}
