/*
 * Handles a change of selection in the waiter list. If the account lock was lost, the terminal
 * exits. If login is required for launches, the handler stops early. Otherwise it stores the
 * highlighted waiter on the terminal and moves straight on to choosing products.
 */
package Sistema.evlarix;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;

import java.util.Objects;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class TerminalContaCliente$1 implements ListSelectionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$1(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    /**
     * Checks the account lock first, so nothing is saved for an account this terminal no longer
     * holds.
     */
    public void valueChanged(ListSelectionEvent event) {
        if (terminal.perdeuTravaDaConta()) {
            terminal.sair();
            return;
        }
// Com login obrigatorio no terminal, o garcom nao e gravado pela selecao da lista
        if (TerminalContaCliente.pc.isObrigarLoginTermLancamento()) {
            return;
        }

        try {
            terminal.gravaGarcom(terminal.view.getGarcomSelecionado());
            terminal.mostrarEscolhaProdutos();
        } catch (UnicoMensagemUsuarioException ex) {
            // When gravaGarcom or mostrarEscolhaProdutos raises the user-facing exception, the
            // connection is rolled back through ConnectionSql before its message is shown.
            ConnectionSql.rollback();
            TerminalContaCliente.pc.exibeMensagem(ex);
        }
    }
}
