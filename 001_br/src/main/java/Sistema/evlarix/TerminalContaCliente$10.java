/*
 * Toggles product-information lookup mode when its button fires. Price lookup is switched off and
 * its button unselected, so the two lookup modes never stay on together.
 */
package Sistema.evlarix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Objects;

class TerminalContaCliente$10 implements ActionListener {

    final TerminalContaCliente terminal;

    TerminalContaCliente$10(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this.terminal = terminal;
    }

    public void actionPerformed(ActionEvent event) {
        terminal.modoConsultaInfoProduto = !terminal.modoConsultaInfoProduto;
        terminal.modoConsultaPrecoProduto = false;
        terminal.view.getBtnConsultarPrecoProduto().setSelected(false);
    }
}
