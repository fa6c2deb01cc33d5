/*
 * Focus listener on the first commission field that toggles its à vista and a prazo pair. When
 * focus leaves for good, a positive commission disables, unfocuses and clears the pair and jumps
 * to the quitação field. Any other value re-enables the pair and jumps to the à vista field.
 */
package br.telnerio.desktop.modulo.produto.ww;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Listener 1 para alternar as edits referentes a comissao a vista e a prazo (enabling / disabling based on business logic)
 *
 */
class FocoComissao1 extends FocusAdapter {

    private final JanelaAlterarProdutosEmMassa janela;

    FocoComissao1(JanelaAlterarProdutosEmMassa janela) {
        this.janela = Objects.requireNonNull(janela);
    }


    @Override
    public void focusLost(FocusEvent f) {
        super.focusLost(f);
        // Temporary focus losses, such as switching to another window, are ignored so the pair is
        // not toggled or refocused.
        if (!f.isTemporary()) {

            // compareTo == 1 means strictly greater than zero; null, 0 and negatives take the else
            // branch, e.g. 0.00 re-enables the pair.
            if (janela.getEditComissao1().getValor() != null
                    && janela.getEditComissao1().getValor().compareTo(BigDecimal.ZERO) == 1) {

                janela.getEditComissaoAPrazo1().setEnabled(false);
                janela.getEditComissaoAVista1().setEnabled(false);
                janela.getEditComissaoAPrazo1().setFocusable(false);
                janela.getEditComissaoAVista1().setFocusable(false);

                // Values are cleared only here; the else branch re-enables the pair without
                // restoring what was there before.
                janela.getEditComissaoAPrazo1().setValor(null);
                janela.getEditComissaoAVista1().setValor(null);

                janela.getEditComissaoQuitacao1().grabFocus();
            } else {
                janela.getEditComissaoAPrazo1().setEnabled(true);
                janela.getEditComissaoAVista1().setEnabled(true);
                janela.getEditComissaoAPrazo1().setFocusable(true);
                janela.getEditComissaoAVista1().setFocusable(true);

                janela.getEditComissaoAVista1().grabFocus();
            }
        }
    }
}
