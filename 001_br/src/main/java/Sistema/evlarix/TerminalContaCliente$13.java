/*
 * Reacts to a category being picked by looking its code up in GrupoProdutoMgr. A group with
 * subgroups loads and shows its subcategory card. Any other group becomes the terminal's selected
 * group, and its products are listed for sale.
 */
package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$13 implements ListSelectionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$13(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        String grupo;
        GrupoProdutoMgr.GrupoProdutos grupoProdutos;
        // An empty code (nothing selected) and a code with no registered group both end the
        // handler with nothing changed.
        if (!(grupo = terminal.getGrupoCodSelecionado()).isEmpty()) {
            if ((grupoProdutos = GrupoProdutoMgr.get().getGrupoProdutos(grupo)) != null) {
                if (grupoProdutos.possuiSubgrupos()) {
                    terminal.view.getSubCatList().setListData(terminal.getSubCatListModel(grupo));
                    terminal.view.exibeCardSubCategorias(grupoProdutos.getGrupo().getNome());
                } else {
                    terminal.grupoProdutoSelecionado = grupoProdutos.getGrupo();
                    terminal.exibeProdutosParaVenda(grupoProdutos.getGrupo());
                    // Reloads the subcategory list with the model built for an empty code after
                    // the products are shown.
                    terminal.view.getSubCatList().setListData(terminal.getSubCatListModel(""));
                }
            }
        }
    }
}
