/*
 * Steps product browsing back one level. It clears the selected group and empties the product
 * list, then drops the selection in the product, category and subcategory lists. It then shows the
 * subcategory card if that list still holds entries, or the category card otherwise.
 */
package Sistema.evlarix;

import Sistema.RN.InicioOperacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;
import java.util.Vector;

class TerminalContaCliente$11 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$11(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        terminal.grupoProdutoSelecionado = null;
        terminal.view.getProdList().setListData(new Vector());
        terminal.view.getProdList().clearSelection();
        terminal.view.getCatList().clearSelection();
        terminal.view.getSubCatList().clearSelection();
        // Tests the model size rather than the selection, because the selection was cleared just
        // above.
        if (terminal.view.getSubCatList().getModel().getSize() > 0) {
            terminal.view.exibeCardSubCategorias(InicioOperacao.IIiiIiiIIiIi(""));
        } else {
            terminal.view.exibeCardCategorias();
        }
    }
}
