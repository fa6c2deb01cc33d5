/*
 * Tracks the selected row of the combination table and stores the matching
 * ContaClienteItemCombinacao as the terminal's selected combination.
 */
package Sistema.evlarix;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import evlarix.pojo.ContaClienteItemCombinacao;

class TerminalContaCliente$3 implements ListSelectionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$3(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void valueChanged(ListSelectionEvent event) {
        int indice;
        // With no row selected (-1), the last stored combination is kept rather than cleared.
        if ((indice = terminal.view.getTableCombinacao().getSelectedRow()) > -1) {
            terminal.combinacaoSelecionada = (ContaClienteItemCombinacao) terminal.view.getCombinacaoTableModel().get(indice);
        }
    }
}
