/*
 * Toggles product price lookup mode when its button fires. Info lookup is switched off and its
 * button unselected, so at most one lookup mode is active when the product grid routes a pick.
 */
package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$9 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$9(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        terminal.modoConsultaPrecoProduto = !terminal.modoConsultaPrecoProduto;
        terminal.modoConsultaInfoProduto = false;
        terminal.view.getBtnConsultarInformacoesProduto().setSelected(false);
    }
}
