package Sistema.evlarix;

import Sistema.RN.InicioOperacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Vector;

class TerminalContaCliente$11 implements ActionListener {

    final TerminalContaCliente this$0;

    TerminalContaCliente$11(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        this$0.grupoProdutoSelecionado = null;
        this$0.view.getProdList().setListData(new Vector());
        this$0.view.getProdList().clearSelection();
        this$0.view.getCatList().clearSelection();
        this$0.view.getSubCatList().clearSelection();
        if (this$0.view.getSubCatList().getModel().getSize() > 0) {
            this$0.view.exibeCardSubCategorias(InicioOperacao.IIiiIiiIIiIi(""));
        } else {
            this$0.view.exibeCardCategorias();
        }
    }
}
