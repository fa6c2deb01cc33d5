/*
 * Mouse listener that asks the owning bulk-change window to edit its selected opcional when the
 * user double-clicks.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;

/**
 * Controls double click on the opcionais
 */

class CliqueOpcional extends MouseAdapter {

    private final JanelaAlterarProdutosEmMassa janela;

    CliqueOpcional(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {
        // Only a click count of exactly 2 acts, so single and triple clicks do nothing here.
        if (mouseEvent.getClickCount() == 2) {
            janela.alterarOpcionalSelecionado();
        }
    }
}
