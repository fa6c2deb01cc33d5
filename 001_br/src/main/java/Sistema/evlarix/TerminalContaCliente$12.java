package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Vector;

class TerminalContaCliente$12 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$12(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        this$0.grupoProdutoSelecionado = null;
        this$0.view.getProdList().setListData(new Vector());
        this$0.view.getProdList().clearSelection();
        this$0.view.getCatList().clearSelection();
        this$0.view.getSubCatList().clearSelection();
        this$0.view.exibeCardCategorias();
    }
}
