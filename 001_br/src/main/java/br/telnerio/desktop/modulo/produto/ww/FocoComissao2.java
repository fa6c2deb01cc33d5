/*
 * Focus listener on the second commission field that toggles its à vista and a prazo pair. On a
 * permanent focus loss, a positive commission disables, unfocuses and clears the pair and sends
 * focus to the quitação field. A null, zero or negative value re-enables the pair and sends focus
 * to the à vista field.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Listener 2 para alternar as edits referentes a comissao a vista e a prazo (enabling / disabling based on business logic)
 *
 */
class FocoComissao2 extends FocusAdapter {

    private final JanelaAlterarProdutosEmMassa janela;

    FocoComissao2(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }

    @Override
    public void focusLost(FocusEvent f) {
        super.focusLost(f);
        // Temporary focus losses are skipped, so switching windows does not toggle the pair or
        // move focus.
        if (!f.isTemporary()) {
            // A result of 1 from compareTo means the value is above zero; e.g. 2.5 disables the
            // pair, while 0 or null enables it.
            if (janela.getEditComissao2().getValor() != null
                    && janela.getEditComissao2().getValor().compareTo(BigDecimal.ZERO) == 1) {

                janela.getEditComissaoAPrazo2().setEnabled(false);
                janela.getEditComissaoAVista2().setEnabled(false);
                janela.getEditComissaoAPrazo2().setFocusable(false);
                janela.getEditComissaoAVista2().setFocusable(false);

                // Clearing happens only on the disable path, so re-enabling later shows empty
                // fields.
                janela.getEditComissaoAPrazo2().setValor(null);
                janela.getEditComissaoAVista2().setValor(null);

                janela.getEditComissaoQuitacao2().grabFocus();
            } else {
                janela.getEditComissaoAPrazo2().setEnabled(true);
                janela.getEditComissaoAVista2().setEnabled(true);
                janela.getEditComissaoAPrazo2().setFocusable(true);
                janela.getEditComissaoAVista2().setFocusable(true);

                janela.getEditComissaoAVista2().grabFocus();
            }
        }
    }
}
