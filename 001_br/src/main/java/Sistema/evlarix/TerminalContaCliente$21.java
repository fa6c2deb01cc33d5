package Sistema.evlarix;

import br.telnerio.desktop.util.UtilDesktop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class TerminalContaCliente$21 extends MouseAdapter {

    final TerminalContaCliente this$0;

    TerminalContaCliente$21(TerminalContaCliente terminal) {
        Objects.requireNonNull(terminal);
        this$0 = terminal;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            if (this$0.conta.getHash() != null) {
                UtilDesktop.setClipboard(this$0.conta.getHash().toString());
            }
        }
    }
}
