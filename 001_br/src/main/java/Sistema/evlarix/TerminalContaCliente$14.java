/*
 * Reacts to a subcategory being picked. It resolves the code through GrupoProdutoMgr, stores that
 * group as the terminal's selected group and lists its products for sale.
 */
package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$14 implements ListSelectionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$14(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        String subgrupo;
        GrupoProdutoMgr.GrupoProdutos grupoProdutos;
        // An empty code or a code with no registered group leaves the current product list and
        // selected group untouched.
        if (!(subgrupo = terminal.getSubGrupoCodSelecionado()).isEmpty()) {
            if ((grupoProdutos = GrupoProdutoMgr.get().getGrupoProdutos(subgrupo)) != null) {
                terminal.grupoProdutoSelecionado = grupoProdutos.getGrupo();
                terminal.exibeProdutosParaVenda(grupoProdutos.getGrupo());
            }
        }
    }
}
