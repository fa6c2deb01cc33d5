/*
 * Mouse listener attached to the column tree by JanelaConfiguracaoGrid; a click whose count is
 * exactly two (0x3 ^ 0x1) calls adiconar on the owning dialog.
 */
package br.telnerio.desktop;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

class JanelaConfiguracaoGrid$1 extends MouseAdapter {

    final JanelaConfiguracaoGrid janela;

    JanelaConfiguracaoGrid$1(JanelaConfiguracaoGrid grid) {
        super();
        this.janela = Objects.requireNonNull(grid);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == (0x3 ^ 0x1)) {
            this.janela.adiconar();
        }
    }
}
