/*
 * Selects the last row of the given table and scrolls it into view. On an empty table the row
 * count of 0 gives index -1, and nothing is done. The terminal is only null-checked, not kept.
 */
package Sistema.evlarix;

import java.util.Objects;

import javax.swing.JTable;

class TerminalContaCliente$26 implements Runnable {

    final JTable tabela;

    TerminalContaCliente$26(TerminalContaCliente terminal, JTable tabela) {
        this.tabela = tabela;
        Objects.requireNonNull(terminal);
    }

    public void run() {
        int indice;
        if ((indice = tabela.getRowCount() - 1) >= 0) {
            TerminalContaClienteView.selecionaItemTabela(tabela, indice);
            TerminalContaClienteView.scrollToVisible(tabela, indice, 0);

        }
    }
}
